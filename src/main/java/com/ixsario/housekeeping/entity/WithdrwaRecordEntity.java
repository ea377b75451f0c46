/*
 * Holds a creation time, a float value, and int type and status codes.
 */
package com.ixsario.housekeeping.entity;

public class WithdrwaRecordEntity {

    public String dCreateTime;
    public float dWValue;
    public int iType;
    public int iStatus;

}
