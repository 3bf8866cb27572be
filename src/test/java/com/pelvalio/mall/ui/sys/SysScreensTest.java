package com.pelvalio.mall.ui.sys;

import android.content.Intent;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text screens: WebDataViewActivity in both modes, and AboutActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SysScreensTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static WebDataViewActivity open(String title, String type, String html) {
        LoginActivity from = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebDataViewActivity.start(from, title, type, html);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebDataViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(WebDataViewActivity a) {
        return shadowOf((android.webkit.WebView) a.findViewById(R.id.webview));
    }

    @Test
    public void aKeyShowsTheServersText() {
        WebDataViewActivity a = open("用户服务协议", "agreement", null);
        TestServer.await(() -> web(a).getLastLoadDataWithBaseURL() != null);
        assertTrue(web(a).getLastLoadDataWithBaseURL().data.contains("用户服务协议：使用本商城"));
    }

    @Test
    public void type111ShowsTheGivenHtml() {
        WebDataViewActivity a = open("如何下单？", "111", "<p>答案</p>");
        assertEquals("<p>答案</p>", web(a).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aboutShowsTheCompany() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView phone = a.findViewById(R.id.about_t2);
        TestServer.await(() -> phone.getText().length() > 0);
        assertEquals("400-000-0000", phone.getText().toString());
        assertEquals("1.0", ((TextView) a.findViewById(R.id.tv_current_version)).getText().toString());
    }
}
