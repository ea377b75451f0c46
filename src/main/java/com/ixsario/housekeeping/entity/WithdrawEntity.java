/*
 * Holds a title, a value and a creation time, all as strings.
 */
package com.ixsario.housekeeping.entity;

public class WithdrawEntity {

    public String sTitle;
    public String dWValue;
    public String dCreateTime;
}
