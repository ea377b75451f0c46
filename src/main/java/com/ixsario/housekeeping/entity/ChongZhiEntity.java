/*
 * Holds an ID, a year count, a fee and a discount as public fields.
 */
package com.ixsario.housekeeping.entity;

public class ChongZhiEntity {

    public String ID;
    public int iYear;
    public double dFee;
    public double dDiscount;
}
