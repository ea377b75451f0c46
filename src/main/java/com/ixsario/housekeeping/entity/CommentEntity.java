/*
 * Holds display fields for one comment; its score and creation time are strings.
 */
package com.ixsario.housekeeping.entity;

public class CommentEntity {

    public String sMemberImageSrc;
    public String sNickname;
    public String dCreateTime;
    public String sImageSrc;
    public String sContent;
    public String iScore;
}
