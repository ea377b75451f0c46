/*
 * Carries one address record's contact, coordinate and region values as public strings, plus a
 * boolean default flag. It implements Serializable so a whole instance can go through Java
 * serialization, and the coordinates are held as text rather than numbers.
 */
package com.ixsario.housekeeping.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {

    /**
     * Id
     */
    public String ID;
    /**
     * 地址
     */
    public String sAddress;
    /**
     * 联系人
     */
    public String sContact;
    /**
     * 联系人电话
     */
    public String sContactPhone;
    /**
     * 纬度
     */
    public String sLatitude;
    /**
     * 经度
     */
    public String sLongitude;
    /**
     * 是否为默认
     */
    public boolean bIsDefault;
    /**
     * 所在省份
     */
    public String sProvince;
    /**
     * 所在城市
     */
    public String sCity;
    /**
     * 所在地区
     */
    public String sRegion;
}
