/*
 * Stand-in for VasSonic's SonicEngine (not served): the one engine instance, which makes
 * sessions for URLs. The runtime and config are not needed by this stand-in.
 */
package com.tencent.sonic.sdk;

public class SonicEngine {

    private static SonicEngine sInstance;

    private SonicEngine() {
    }

    /** True once createInstance has run. */
    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine();
        }
        return sInstance;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SonicEngine.createInstance() has not been called");
        }
        return sInstance;
    }

    /**
     * Never null here and sessionConfig is ignored; VasSonic's createSession can return null, as
     * when Sonic is unavailable.
     */
    public SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        return new SonicSession(url);
    }
}
