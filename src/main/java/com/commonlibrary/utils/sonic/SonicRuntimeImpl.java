/*
 * Supplies the Sonic SDK's runtime, overriding nothing and passing the context on to SonicRuntime.
 */
package com.commonlibrary.utils.sonic;

import android.content.Context;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * What the Sonic engine asks of the app: here only the application context.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }
}
