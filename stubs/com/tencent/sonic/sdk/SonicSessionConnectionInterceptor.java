/*
 * Stand-in for VasSonic's SonicSessionConnectionInterceptor (not served): would supply the
 * connection a session reads its page from. This stand-in loads pages in the WebView itself and
 * never asks it.
 */
package com.tencent.sonic.sdk;

import android.content.Intent;

public abstract class SonicSessionConnectionInterceptor {

    public abstract SonicSessionConnection getConnection(SonicSession session, Intent intent);
}
