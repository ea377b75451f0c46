/*
 * Gathers spec, price, time and count values, with a nested AddressEntity, into one Serializable
 * object so it can be handed on whole.
 */
package com.ixsario.housekeeping.entity;

import java.io.Serializable;

public class ConfirmOrderEntity implements Serializable {
    public  String  ID;
    public  String  sName;
    public  int    type;
    public  int    iMEASValue;
    public  String  iOtherServiceSpecID;
    public  int     iAuntCount;
    public  double   dMinDiscount;
    public  double   dPrice;
    public  String  sUM;
    public  String  strTime;
    public  String  statrTime;
    /**
     * iServiceTimes and iCycle start at -1 rather than the default 0, so an unset value differs
     * from a real zero.
     */
    public  int  iServiceTimes =-1;
    public  int    iCycle=-1;
    public int        hour;
    public  int      iCategory;
    public  AddressEntity  addressEntity;
}
