/*
 * Holds one order's amounts, time strings, address and contact, code, status and counts as public
 * fields, with no logic. Times are strings and money values are doubles.
 */
package com.ixsario.housekeeping.entity;

public class GoodsOrderEntity {

    public String ID;
    public String iOrderItemID;
    public int iUserType;
    public double dCommodityValue;
    public int iType;
    public double dCouponMoney;
    public String sCommoditySpecName;
    public double dOrderPrice;
    public double dPayValue;
    public String dCreateTime;
    public String sPayTime;
    public String sDeliveryTime;
    public String sFinishTime;
    public String sCancelTime;
    public String sAddress;
    public String sContactPhone;
    public String sContact;
    public String sDescription;
    public String sCode;
    public int iStatus;
    public String sName;
    public String sImageSrc;
    /**
     * bIsComment is an int rather than a boolean despite its b prefix, so it is compared as a
     * number.
     */
    public int bIsComment;
    public int iBuyNumber;
    public int iAuntCount;
}
