/*
 * Holds one record's int IDs and counts. dCommodityValue is an int, while dPayValue and
 * dComTotalValue are doubles and dSumValue is a string.
 */
package com.ixsario.housekeeping.entity;

public class GoodsSpecEntity {

    public int ID;
    public int iCommodityID;
    public int iCommoditySpecID;
    public int iBuyNumber;
    public int dCommodityValue;
    public int iOrderID;
    public String dCreateTime;
    public double dPayValue;
    public double dComTotalValue;
    public String dSumValue;
    public String sCommoditySpecName;
    public int iMemberID;
    public int iStatus;
    public String sNumber;
    public String sCommodityName;
}
