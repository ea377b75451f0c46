// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.geocode.GeoCoder (not served by Maven
// here; the real one asks Baidu's servers). It answers from the same system properties as the
// LocationClient stand-in, on the main looper:
// - geocode: the queried address at (baidu.location.latitude, baidu.location.longitude);
//   RESULT_NOT_FOUND when those are not set;
// - reverseGeoCode: the queried point with baidu.location.province/.city/.district/.street;
//   RESULT_NOT_FOUND when neither province nor city is set.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        try {
            String lat = System.getProperty("baidu.location.latitude");
            String lng = System.getProperty("baidu.location.longitude");
            if (lat != null && lng != null) {
                result.location = new LatLng(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()));
                result.address = option.address;
                result.error = SearchResult.ERRORNO.NO_ERROR;
            }
        } catch (NumberFormatException e) {
            // unreadable coordinates: the result stays RESULT_NOT_FOUND
        }
        final OnGetGeoCoderResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        String province = System.getProperty("baidu.location.province");
        String city = System.getProperty("baidu.location.city");
        if (option.location != null && (province != null || city != null)) {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = province;
            detail.city = city;
            detail.district = System.getProperty("baidu.location.district");
            detail.street = System.getProperty("baidu.location.street");
            result.addressDetail = detail;
            result.location = option.location;
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        final OnGetGeoCoderResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }
}
