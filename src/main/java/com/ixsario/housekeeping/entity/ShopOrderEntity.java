/*
 * Holds a smaller order view: two IDs, pay and item values, status, name, count, spec name, an int
 * comment flag and an image.
 */
package com.ixsario.housekeeping.entity;

public class ShopOrderEntity {

    public String ID;
    public String iOrderItemID;
    public double dPayValue;

    public int iStatus;
    public String sName;
    public int iBuyNumber;
    public String sCommoditySpecName;

    public int bIsComment;
    public String sImageSrc;

    public double dCommodityValue;
}
