// Stand-in for Baidu Location SDK's com.baidu.location.LocationClient (not served by Maven here;
// the real one needs native code and a device). start() delivers one location, on the main
// looper, to every registered listener. The location comes from system properties:
//   baidu.location.latitude, baidu.location.longitude (both needed for a fix),
//   baidu.location.province, .city, .district, .street, and .address (the address text;
//   when unset it is province + city + district + street).
// With no latitude/longitude set it delivers an empty location (no address, no coordinates).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final BDLocation location = currentLocation();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return; // stopped before the fix arrived
                }
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        try {
            String lat = System.getProperty("baidu.location.latitude");
            String lng = System.getProperty("baidu.location.longitude");
            if (lat == null || lng == null) {
                return location;
            }
            location.latitude = Double.parseDouble(lat.trim());
            location.longitude = Double.parseDouble(lng.trim());
        } catch (NumberFormatException e) {
            return new BDLocation();
        }
        location.province = System.getProperty("baidu.location.province");
        location.city = System.getProperty("baidu.location.city");
        location.district = System.getProperty("baidu.location.district");
        location.street = System.getProperty("baidu.location.street");
        String address = System.getProperty("baidu.location.address");
        if (address == null) {
            address = join(location.province, location.city, location.district, location.street);
        }
        location.addrStr = address;
        return location;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null) {
                sb.append(p);
            }
        }
        return sb.toString();
    }
}
