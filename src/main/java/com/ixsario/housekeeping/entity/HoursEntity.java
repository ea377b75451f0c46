/*
 * Holds start and end time strings with selection and full flags.
 */
package com.ixsario.housekeeping.entity;

public class HoursEntity {

    public boolean isSelect;
    public boolean bIsFull;
    public String sStartTime;
    public String sEndTime;
}
