// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.geocode.GeoCodeOption (not served by Maven here).
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
