// Stand-in for Baidu Location SDK's com.baidu.location.BDLocation (not served by Maven here).
package com.baidu.location;

/**
 * Holds one location fix. Its fields stay Double.MIN_VALUE or null until LocationClient fills
 * them.
 */
public class BDLocation {

    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    String addrStr;
    String province;
    String city;
    String district;
    String street;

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
}
