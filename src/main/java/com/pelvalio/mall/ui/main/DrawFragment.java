/*
 * Shows the draw page in a WebView that runs JavaScript and keeps link navigation inside itself.
 * Each call to refresh, made through the Refreshable interface, reloads the page from
 * IndexItem1Fragment's static drawLinkUrl, so the page is only as current as the last address the
 * home page stored.
 */
package com.pelvalio.mall.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.listener.Refreshable;

/**
 * 抽奖: the draw page whose address the home page received (IndexItem1Fragment.drawLinkUrl),
 * loaded each time the tab is selected.
 */
public class DrawFragment extends BaseFragment implements Refreshable {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_draw;
    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links of the page open here, not in another browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void refresh() {
        // A refresh that comes before initView, or before the home page has stored an address,
        // loads nothing and leaves the page as it was.
        if (webView != null && !TextUtils.isEmpty(IndexItem1Fragment.drawLinkUrl)) {
            webView.loadUrl(IndexItem1Fragment.drawLinkUrl);
        }
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }
}
