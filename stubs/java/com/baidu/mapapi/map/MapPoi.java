// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapPoi (not served by Maven here). The code
// only names the type (OnMapClickListener.onMapPoiClick); the stand-in map has no POIs.
package com.baidu.mapapi.map;

public class MapPoi {
}
