/*
 * Shows HTML in a WebView under the title from the intent. initData checks the type. If it is
 * TYPE_HTML, the HTML passed in the intent is shown directly. Any other type is sent to the server
 * as a key, and the text that comes back is shown. Both paths end in showHtml.
 */
package com.pelvalio.mall.ui.sys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.AgreementEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.ToastUtil;

/**
 * Shows an HTML text under a title: the server's text for a key (agreements, policies), or, with
 * the type "111", the HTML handed over (a FAQ answer).
 */
public class WebDataViewActivity extends BaseActivity {

    /** The type that says the HTML comes with the intent. */
    private static final String TYPE_HTML = "111";

    private WebView webView;

    public static void start(Context context, String title, String key) {
        // The three-argument start passes the key as the type and no HTML, so the screen fetches
        // its text from the server.
        start(context, title, key, null);
    }

    public static void start(Context context, String title, String type, String html) {
        Intent intent = new Intent(context, WebDataViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("html", html);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_data_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webview);
        String type = getIntent().getStringExtra("type");
        // Any type other than TYPE_HTML, including a missing one, goes to the server as the key.
        if (TYPE_HTML.equals(type)) {
            showHtml(getIntent().getStringExtra("html"));
        } else {
            loadText(type);
        }
    }

    private void loadText(String key) {
        showLoading();
        HttpParams params = new HttpParams();
        // The key travels in the form field "type". The answer's agreement text is shown as it
        // comes, with no change.
        params.put("type", key);
        ApiClient.post(mContext, ApiUrls.Common.AGREEMENT, mContext.hashCode(), params, new HttpCallback<ResponseBean<AgreementEntity>>() {
            @Override
            public void onResult(ResponseBean<AgreementEntity> bean) {
                hideLoading();
                showHtml(bean.data.getAgreement());
            }

            @Override
            public void onError(Response<ResponseBean<AgreementEntity>> response) {
                super.onError(response);
                hideLoading();
                // A toast appears only when the failed response has a parsed body. Otherwise the
                // page stays blank once the loading indicator is gone.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void showHtml(String html) {
        // Both the intent's HTML and the server's text pass through here, so they are shown the
        // same way: as UTF-8, with no base URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
