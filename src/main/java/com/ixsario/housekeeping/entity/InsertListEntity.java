/*
 * Holds five public string fields, with no constructor or logic.
 */
package com.ixsario.housekeeping.entity;

public class InsertListEntity {

    public String sImageSrc;
    public String sNickname;
    public String dCommissionValue;
    public String iLowerLevelNo;
    public String iServiceOrderCount;
}
