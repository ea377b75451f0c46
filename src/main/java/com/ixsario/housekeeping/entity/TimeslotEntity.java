/*
 * Holds a full flag and an hour length kept as a string.
 */
package com.ixsario.housekeeping.entity;

public class TimeslotEntity {

    public boolean bIsFull;
    public String  HourLength;
}
