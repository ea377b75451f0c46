/*
 * Holds up to three name and value string pairs, plus an int spec value and a double spec value.
 */
package com.ixsario.housekeeping.entity;

public class OtherServiceLspecEntity {

    public String ID;
    public String iOtherServiceID;
    public int iSpecValue;
    public String sValue1;
    public String sName1;
    public String sValue2;
    public String sName2;
    public String sValue3;
    public String sName3;
    public double dSpecValue;
}
