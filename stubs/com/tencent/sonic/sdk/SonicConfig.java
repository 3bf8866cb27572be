/*
 * Stand-in for VasSonic's SonicConfig (not served): the engine's settings. This stand-in has none.
 */
package com.tencent.sonic.sdk;

public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {

        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
