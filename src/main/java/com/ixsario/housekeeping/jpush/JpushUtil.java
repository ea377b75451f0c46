package com.ixsario.housekeeping.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Push alias of the member: set at login, deleted at logout.
 */
public class JpushUtil {

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    /**
     * Sequence of the alias operations.
     */
    private static int sequence = 0;

    /**
     * @param action 2 sets the alias, 3 deletes it
     * @param flag   true for the alias (the app sets no tags)
     * @param alias  the member id
     */
    public static void setJpush(Context context, int action, boolean flag, String alias) {
        if (!flag) {
            return;
        }
        sequence++;
        switch (action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
        }
    }
}
