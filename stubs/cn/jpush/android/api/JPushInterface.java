/*
 * Stand-in for JPush's JPushInterface (an outside push service, not served): there is no push
 * service here, so setAlias only keeps the alias in memory, and init, resumePush and stopPush have
 * nothing to start or stop.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private static String sAlias;

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    /**
     * sequence is ignored here; JPush hands it back with the asynchronous result of the alias
     * call.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }
}
