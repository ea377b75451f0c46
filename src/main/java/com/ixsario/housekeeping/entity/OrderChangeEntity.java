/*
 * Holds a change record's two IDs and three double values; it is Serializable.
 */
package com.ixsario.housekeeping.entity;

import java.io.Serializable;

public class OrderChangeEntity implements Serializable {


    public String ID;
    public String iOrderItemID;
    public double dPerValue;
    /**
     * iPayFeePercent is a double despite its i prefix.
     */
    public double iPayFeePercent;
    public double dChangePayValue;
}
