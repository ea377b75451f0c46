// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (not served by Maven here):
// names the drawable resource a marker uses.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
