// Stand-in for Baidu Map SDK's com.baidu.mapapi.SDKInitializer (not served by Maven here; the
// real one loads native map libraries). Nothing needs starting for the stand-in map.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
