/*
 * In-app viewer that loads a URL through a Sonic session when one can be created, and otherwise
 * falls back to a plain WebView load. start passes the title and URL in the Intent. initSonic
 * reads them, finishes the activity when the URL is empty, and builds a session with no cache and
 * a connection that streams the page straight from the URL. init then shortens the title,
 * configures the WebView and its JavaScript bridges, and hands the WebView to the session client.
 * WebView callbacks forward page-finished events and resource requests to the session, and
 * onDestroy tears both down.
 */
package com.pelvalio.mall.ui.sys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.utils.sonic.SonicRuntimeImpl;
import com.commonlibrary.utils.sonic.SonicSessionClientImpl;
import com.commonlibrary.utils.sonic.SonicJavaScriptInterface;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.web.bridge.BrowserJsBridge;
import com.tencent.sonic.sdk.SonicCacheInterceptor;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.tencent.sonic.sdk.SonicSessionConnection;
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内置浏览器页面
 */
public class BrowserActivity extends BaseActivity {
    @BindView(R.id.myProgressBar)
    ProgressBar mProgressBar;
    //网页视图
    WebView webView;
    public static final String URL_EXTRA = "param_url";
    public static final String TITLE_EXTRA = "title";
    /**
     * Null when no session was created; every use below checks it first.
     */
    private SonicSession sonicSession;
    /**
     * Set only when sonicSession was created; init uses whether it is null to choose between Sonic
     * loading and webView.loadUrl.
     */
    SonicSessionClientImpl sonicSessionClient = null;
    private String title = "";
    /**
     * Kept because initWebSettings later adds a timestamp to it and passes it to the Sonic
     * JavaScript interface.
     */
    Intent intent = null;
    String url = "";

    /**
     * 跳转到浏览器页面
     *
     * @param context
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(TITLE_EXTRA, title);
        // Launch timestamp; it travels in the same Intent that the Sonic JavaScript interface
        // later receives.
        intent.putExtra("clickTime", System.currentTimeMillis());
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initSonic() {
        super.initSonic();
        intent = getIntent();
        url = intent.getStringExtra(URL_EXTRA);
        title = intent.getStringExtra(TITLE_EXTRA);
        // With an empty or null URL, the activity finishes and no session is made, so
        // sonicSessionClient stays null.
        if (TextUtils.isEmpty(url)) {
            finishActivity(this);
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        //---------------------以下Sonic会话的处理---------------------
        //Initialize sonic engine if necessary
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }

        SonicSessionConfig.Builder builder = new SonicSessionConfig.Builder();
        builder.setSupportLocalServer(true);

        // no cached data is provided
        builder.setCacheInterceptor(new SonicCacheInterceptor(null) {
            @Override
            public String getCacheData(SonicSession session) {
                return null; // offline pkg does not need cache
            }
        });

        // create connection intercepter
        builder.setConnectionInterceptor(new SonicSessionConnectionInterceptor() {
            // Each session connection is an AssetSonicConnection, which reads the page URL from
            // the Intent it is given.
            @Override
            public SonicSessionConnection getConnection(SonicSession session, Intent intent) {
                return new AssetSonicConnection(BrowserActivity.this, session, intent);
            }
        });

        // create sonic session and run sonic flow
        sonicSession = SonicEngine.getInstance().createSession(url, builder.build());
        if (null != sonicSession) {
            sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(title)) {
            // Titles longer than 15 characters are cut, so a 20-character title shows only its
            // first 15.
            if (title.length() > 15) {
                setTitle(title.substring(0, 15));
            } else {
                setTitle(title);
            }

        }
        initWebView();
        initWebSettings();
        if (null != sonicSessionClient) {
            // The client needs the WebView before clientReady lets the session deliver the page.
            sonicSessionClient.bindWebView(webView);
            sonicSessionClient.clientReady();
        } else {
            webView.loadUrl(url);
        }


        /**
         * 获取webview的进度
         */
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, say 40, makes the bar visible again
                // if it was hidden and sets it to 40.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        //移除系统注入的searchBoxJavaBridge_接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // set the sonic interface
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        // Exposed to page scripts as window.sonic; sonicSessionClient is still null here when no
        // session exists.
        webView.addJavascriptInterface(new SonicJavaScriptInterface(sonicSessionClient, intent), "sonic");

        //允许加载内容URL
        webSettings.setAllowContentAccess(true);
        //启用数据库存储
        webSettings.setDatabaseEnabled(true);
        //开启DOM存储
        webSettings.setDomStorageEnabled(true);
        //不保存密码和表单数据
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        //使页面启用类似桌面websetting的缩放模式
        webSettings.setUseWideViewPort(true);
        //设置网页页面自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        //供网页调用的JS接口
        webView.addJavascriptInterface(new BrowserJsBridge(mContext), "MyJSInterface");


    }

    private void initWebView() {
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // notify sonic when WebView finishes loading the page
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // On API 21 and above, requests are reduced to their URL string and handled by the
                // overload below.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Without a session, returning null lets the WebView fetch the resource normally;
                // otherwise the session client may answer it.
                return null != sonicSession ? (WebResourceResponse) sonicSession.getSessionClient().requestResource(url) : null;
            }
            
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The session is destroyed before the WebView, and both fields are nulled so that later
        // callbacks see no session.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broswer;
    }


    /**
     * Sonic connection that fetches the page by opening the Intent's URL directly, reporting a
     * fixed 200 status and no headers. The context is held weakly so the connection does not keep
     * the activity alive.
     */
    private static class AssetSonicConnection extends SonicSessionConnection {
        private final WeakReference<Context> contextRef;

        public AssetSonicConnection(Context context, SonicSession session, Intent intent) {
            super(session, intent);
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected int internalConnect() {
            // A cleared context means the activity is gone, and the method then returns -1 without
            // opening anything.
            Context ctx = contextRef.get();
            if (null != ctx) {
                try {
                    InputStream offlineHtmlInputStream = new java.net.URL(intent.getStringExtra(URL_EXTRA)).openStream();
                    responseStream = new BufferedInputStream(offlineHtmlInputStream);
                    // 0 signals a successful connect; any exception while opening falls through to
                    // -1.
                    return 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return -1;
        }

        @Override
        protected BufferedInputStream internalGetResponseStream() {
            // Null unless internalConnect succeeded.
            return responseStream;
        }

        @Override
        public void disconnect() {
            if (null != responseStream) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Map<String, List<String>> getResponseHeaderFields() {
            // Empty map, because this connection reports no headers.
            return new HashMap<String, List<String>>(0);
        }

        @Override
        public int getResponseCode() {
            // Always reports HTTP 200, since the status of the opened URL is never inspected.
            return HttpURLConnection.HTTP_OK;
        }

        @Override
        public String getResponseHeaderField(String key) {
            // Every header lookup yields an empty string.
            return "";
        }
    }
}
