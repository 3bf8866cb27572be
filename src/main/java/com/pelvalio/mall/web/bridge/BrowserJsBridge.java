/*
 * An empty bridge object that only keeps the Context passed to its constructor.
 */
package com.pelvalio.mall.web.bridge;

import android.content.Context;

/**
 * The "MyJSInterface" object the browser gives its pages. No page of the app calls a method on
 * it, so it offers none.
 */
public class BrowserJsBridge {

    private final Context context;

    public BrowserJsBridge(Context context) {
        this.context = context;
    }
}
