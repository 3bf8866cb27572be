/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it through getInstance or getContext. Both return null until onCreate has run.
 */
package com.pelvalio.mall.base;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    private static App instance;

    /** Set by UpdateService while it downloads a new version, so a second download is not started. */
    public static boolean isDownloading;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
