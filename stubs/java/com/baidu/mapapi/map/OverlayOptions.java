// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (not served by Maven here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
