/*
 * Exposes to page scripts the two timing extras of the intent it was built with, as a JSON string.
 */
package com.commonlibrary.utils.sonic;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * The "sonic" object of a page: when the user asked for the page (clickTime) and when the
 * WebView was set up to load it (loadUrlTime), from the browser's intent.
 */
public class SonicJavaScriptInterface {

    private final SonicSessionClientImpl sessionClient;
    private final Intent intent;

    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }

    /** The two times in milliseconds, as JSON. */
    @JavascriptInterface
    public String getPerformance() {
        // A missing extra reads as -1, so an intent without them gives
        // {"clickTime":-1,"loadUrlTime":-1}; @JavascriptInterface is what makes the method
        // callable from scripts.
        return "{\"clickTime\":" + intent.getLongExtra("clickTime", -1)
                + ",\"loadUrlTime\":" + intent.getLongExtra("loadUrlTime", -1) + "}";
    }
}
