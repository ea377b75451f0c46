/*
 * Holds one comment record; unlike CommentEntity, its score is an int rather than a string.
 */
package com.ixsario.housekeeping.entity;

public class CommentListEntity {

    public String iTargetID;
    public int iType;
    public int iScore;
    public String sName;
    public String sContent;
    public String sImageSrc;
    public String dCreateTime;
}
