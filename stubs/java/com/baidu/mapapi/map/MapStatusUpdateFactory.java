// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory (not served by Maven here).
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
