/*
 * Stand-in for VasSonic's SonicCacheInterceptor (not served): would supply a page's cached HTML.
 * This stand-in keeps no cache and never asks it.
 */
package com.tencent.sonic.sdk;

public abstract class SonicCacheInterceptor {

    /**
     * next is dropped; VasSonic keeps it as the next interceptor in the chain.
     */
    public SonicCacheInterceptor(SonicCacheInterceptor next) {
    }

    public abstract String getCacheData(SonicSession session);
}
