/*
 * Stand-in for VasSonic's SonicRuntime (not served): the base of the project's SonicRuntimeImpl.
 * It only keeps the context; this stand-in asks nothing of the host app.
 */
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }
}
