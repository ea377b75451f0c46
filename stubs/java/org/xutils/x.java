// Stand-in for xUtils3's org.xutils.x (not served by Maven here): the entry point to the
// HTTP stand-in, HttpManager.
package org.xutils;

import android.app.Application;

public final class x {

    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static class Ext {
        /** The stand-in needs no context: requests go straight through HttpURLConnection. */
        public static void init(Application application) {
        }
    }
}
