/*
 * Holds one coupon record's IDs, amounts, range and type codes, expiry text and two UI flags.
 */
package com.ixsario.housekeeping.entity;

public class CouponEntity {

    public String ID;
    public String iCouponID;
    public String ServiceNames;
    public int iType;
    public int iDay;
    public int iUseRange;
    public double dMoney;
    public double dMinPrice;
    public int iCouponType;
    public String sName;
    public String sExpiredTime;
    public boolean bIsRegNewMemberCoupon;
    public String dCreateTime;
    /**
     * Every new instance starts with isHide true and isSelect false.
     */
    public boolean isHide =true;
    public boolean isSelect =false;
}
