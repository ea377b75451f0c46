/*
 * Holds one day's week number, day and date strings, and selection, first and full flags.
 */
package com.ixsario.housekeeping.entity;

public class ServiceTimeDayEntity {

    public  int iWeek;
    public boolean isSelect;
    public boolean isFirst;
    public boolean bIsFull;
    public String  iDay;
    public String  sDate;
}
