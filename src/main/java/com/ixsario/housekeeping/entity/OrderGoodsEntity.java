/*
 * Holds one ordered line's IDs, codes, times, flags, counts and address as public fields.
 */
package com.ixsario.housekeeping.entity;

public class OrderGoodsEntity {

    public String ID;
    public int iUserType;
    public int iOrderType;
    public String dCreateTime;
    public String iTargetID;
    public double dPrice;
    public int iCategory;
    public String iMemberID;
    public boolean bIsCurrentDate;
    public boolean bIsManyTimes;
    public String iOtherServiceSpecID;
    public String iCommoditySpecID;
    public boolean bIsDeleted;
    public String sImageSrc;
    public int iSumNumber;
    public String sStartTime;
    public String sEndTime;
    public String sName;
    public String sSpecName;
    /**
     * This class shares many field names with CartEntity, but several types differ: here
     * iHourLength is an int, iServiceTimes a string, iMEASValue a double and dMEASValue a string.
     */
    public int iHourLength;
    public String iServiceTimes;
    public int iCycle;
    public int iAuntCount;
    public String iAddressID;
    public String sServiceItems;
    public String sAddress;
    public String sUM;
    public double iMEASValue;
    public String dMEASValue;
}
