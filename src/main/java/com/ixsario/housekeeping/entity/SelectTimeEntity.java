/*
 * Holds a category, an int hour and three time strings.
 */
package com.ixsario.housekeeping.entity;

public class SelectTimeEntity {

    public  int  iCategory;
    public int hour;
    public String strTime;
    public String endTime;
    public String statrTime;
}
