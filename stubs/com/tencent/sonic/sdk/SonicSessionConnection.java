/*
 * Stand-in for VasSonic's SonicSessionConnection (not served): the base of a connection that
 * serves a session's page. BrowserActivity subclasses it; this stand-in never opens one.
 */
package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.BufferedInputStream;
import java.util.List;
import java.util.Map;

public abstract class SonicSessionConnection {

    protected final SonicSession session;
    protected final Intent intent;
    protected BufferedInputStream responseStream;

    public SonicSessionConnection(SonicSession session, Intent intent) {
        this.session = session;
        this.intent = intent;
    }

    /** Returns 0 when connected. */
    protected abstract int internalConnect();

    protected abstract BufferedInputStream internalGetResponseStream();

    public abstract void disconnect();

    public abstract Map<String, List<String>> getResponseHeaderFields();

    public abstract int getResponseCode();

    public abstract String getResponseHeaderField(String key);
}
