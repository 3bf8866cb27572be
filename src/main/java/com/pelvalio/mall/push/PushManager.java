/*
 * Keeps the application context between bind and release, so release can stop the service that
 * bind started.
 */
package com.pelvalio.mall.push;

import android.content.Context;

import com.pelvalio.mall.utils.LoginUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * Push messages over JPush. bind starts the push service and, while a user is logged in, sets the
 * user id as the alias the server pushes to; release lets go of it.
 */
public class PushManager {

    /**
     * A fixed sequence number for the alias request, so JPush's replies about it can be matched.
     */
    private static final int ALIAS_SEQUENCE = 1;
    private static Context appContext;

    public static void bind(Context context) {
        appContext = context.getApplicationContext();
        JPushInterface.init(appContext);
        // resumePush restarts delivery in case an earlier release(true) stopped it.
        JPushInterface.resumePush(appContext);
        if (LoginUtil.isLogin()) {
            // The user id is turned into text, so 42 becomes "42"; without a login no alias is
            // set.
            JPushInterface.setAlias(appContext, ALIAS_SEQUENCE, LoginUtil.getUserId() + "");
        }
    }

    /** @param stopPush also stops the push service until the next bind */
    public static void release(boolean stopPush) {
        // Calling release before bind, or twice, skips stopPush because appContext is then null.
        if (appContext != null && stopPush) {
            JPushInterface.stopPush(appContext);
        }
        appContext = null;
    }
}
