// Stand-in for the JPush Android client's cn.jpush.android.api.JPushInterface (not served by
// Maven here; the real one needs native code and JIGUANG's servers). Alias calls succeed
// locally: the alias is kept in a static field that getAlias() reads. Pushes arrive as the
// broadcasts jpush/MyReceiver handles.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static volatile String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** The alias last set (null when none or deleted). */
    public static String getAlias() {
        return alias;
    }
}
