/*
 * Lets a Sonic session drive a WebView: the screen binds its WebView, then calls clientReady, and
 * the session answers through loadUrl.
 */
package com.commonlibrary.utils.sonic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Joins a Sonic session to a WebView: once the WebView is bound and ready, the session's page is
 * loaded into it.
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    /** The WebView is set up: the session may load its page. */
    public void clientReady() {
        if (getSession() != null) {
            getSession().onClientReady();
        }
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        // Uses the bound view unchecked, so bindWebView must come first; extraData is not read.
        webView.loadUrl(url);
    }
}
