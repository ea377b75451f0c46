/*
 * Holds a name, a unit string, two charge-standard flags, int and double measure values and a list
 * of OtherServiceLspecEntity specs. The constructor creates the list empty, so it is non-null
 * unless reassigned.
 */
package com.ixsario.housekeeping.entity;

import java.util.ArrayList;
import java.util.List;

public class OtherServiceConfirmEntity {

    public String ID;
    public String sName;
    public String sUM;
    public boolean bChargeStandard1;
    public boolean bChargeStandard2;
    public int    iMEASValue;
    public double   dMEASValue;
    public List<OtherServiceLspecEntity> otherServiceLspecEntities;

    public OtherServiceConfirmEntity(){
        otherServiceLspecEntities=new ArrayList<>();
    }
}
