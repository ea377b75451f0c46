/*
 * Holds one spec's three name and value pairs, its price and market price, and its sale, store and
 * surplus counts, keyed by int IDs.
 */
package com.ixsario.housekeeping.entity;

public class SpecEntity {

    public int ID;
    public int iCommodityID;
    public String sValue1;
    public String sName1;
    public String sValue2;
    public String sName2;
    public String sValue3;
    public String sName3;
    public double dPrice;
    public double dMarketPrice;
    public int iSaleNumber;
    public int iStoreNumber;
    public int iSurplusNumber;
}
