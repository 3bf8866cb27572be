/*
 * Stand-in for VasSonic's SonicSessionClient (not served): the base of the project's
 * SonicSessionClientImpl, which loads URLs into its WebView. Once bound, getSession() is the
 * session; the impl's clientReady() calls getSession().onClientReady(), which makes the session
 * call loadUrl(url, null).
 */
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {

    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public SonicSession getSession() {
        return session;
    }

    public abstract void loadUrl(String url, Bundle extraData);

    /** Told when the WebView finished a page; this stand-in has nothing to do then. */
    public void pageFinish(String url) {
    }

    /** null: the WebView fetches every resource itself. */
    public Object requestResource(String url) {
        return null;
    }
}
