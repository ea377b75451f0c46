/*
 * Holds one cart line's values as public fields, with no constructor or logic. Identifiers such as
 * the member, spec, target and address IDs are strings, counts and codes are ints, flags are
 * booleans, and price and measure are doubles.
 */
package com.ixsario.housekeeping.entity;

public class CartEntity {

    public String ID;
    public String iMemberID;
    public int iUserType;
    /**
     * 周期
     */
    public int iCycle;
    public String iOtherServiceSpecID;
    public String iCommoditySpecID;
    public int iServiceTimes;
    public int iSumNumber;
    public double dPrice;
    public String dCreateTime;
    public int iOrderType;
    public String iTargetID;
    public int iCategory;
    public boolean bIsDeleted;
    public int iAuntCount;
    /**
     * dMEASValue is a double and iMEASValue an int; nothing here keeps the two in step.
     */
    public double dMEASValue;
    public String iHourLength;
    public int iMEASValue;
    public String iAddressID;
    public String sStartTime;
    public String sEndTime;
    public String sName;
    public String sServiceItems;
    public String sImageSrc;
    public String sSpecName;
    public boolean bIsManyTimes;
    public boolean bIsCurrentDate;
    public boolean isSelect;
    public String sUM;


}
