/*
 * Stand-in for VasSonic's SonicSession (not served): one page load. Bound to a client, it has the
 * client load its URL once the client is ready; there is no cache and no local server.
 */
package com.tencent.sonic.sdk;

public class SonicSession {

    private final String url;
    private SonicSessionClient sessionClient;
    private boolean destroyed;

    SonicSession(String url) {
        this.url = url;
    }

    /** False when the session is gone or already has a client. */
    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || sessionClient != null) {
            return false;
        }
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    /** Called by the client when its WebView is ready: the client loads the session's URL. */
    public boolean onClientReady() {
        if (destroyed || sessionClient == null) {
            return false;
        }
        // This runs on every call, while VasSonic's sessions load only on the first onClientReady
        // and answer false after it.
        sessionClient.loadUrl(url, null);
        return true;
    }

    public void destroy() {
        destroyed = true;
        if (sessionClient != null) {
            sessionClient.bindSession(null);
        }
    }
}
