// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (not served by Maven here).
// Keeps the map status and overlays the code sets, and the click listener; performMapClick(LatLng)
// does what a user's tap on the map does.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private MapStatus mapStatus;
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private OnMapClickListener clickListener;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /** The overlays added since the last clear(). */
    public List<OverlayOptions> getOverlays() {
        return new ArrayList<OverlayOptions>(overlays);
    }

    public void clear() {
        overlays.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** A user's tap on the map at point. */
    public void performMapClick(LatLng point) {
        if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }
}
