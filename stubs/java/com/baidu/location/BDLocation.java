// Stand-in for Baidu Location SDK's com.baidu.location.BDLocation (not served by Maven here).
package com.baidu.location;

public class BDLocation {

    /** A network fix (the stand-in's answer when a location is set). */
    public static final int TypeNetWorkLocation = 161;
    /** The server could not locate (the stand-in's answer when no location is set). */
    public static final int TypeServerError = 167;

    int locType = TypeServerError;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String addrStr;
    String province;
    String city;
    String district;
    String street;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
