/*
 * Holds one balance entry with its value, before and after balances, type codes, title, time and
 * an isTimeYer flag.
 */
package com.ixsario.housekeeping.entity;

public class WalletEntity {

    public String ID;
    public int iMemberID;
    public int iUserType;
    public int iType;
    public String sTitle;
    public double dValue;
    public double dBeforeBalance;
    public double dAfterBalance;
    public String dCreateTime;
    public boolean isTimeYer;
}
