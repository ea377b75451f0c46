/*
 * Pairs month and date strings with a ServiceTimeDayEntity list that the constructor creates
 * empty, so callers can add items at once.
 */
package com.ixsario.housekeeping.entity;

import java.util.ArrayList;
import java.util.List;

public class DailyEntity {

    public String iMonth;
    public String sDate;
    public List<ServiceTimeDayEntity> serviceTimeDayEntities;

    public DailyEntity(){
        serviceTimeDayEntities=new ArrayList<>();
    }
}
