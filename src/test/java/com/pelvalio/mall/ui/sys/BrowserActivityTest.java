package com.pelvalio.mall.ui.sys;

import android.content.Intent;
import android.webkit.WebView;

import com.pelvalio.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser shows the page it was asked for, under the first 15 characters of its title. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void loadsTheRequestedUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.URL_EXTRA, "http://127.0.0.1:8321/api/sys/draw")
                .putExtra(BrowserActivity.TITLE_EXTRA, "一二三四五六七八九十一二三四五六");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:8321/api/sys/draw", shadowOf(webView).getLastLoadedUrl());
        assertEquals("一二三四五六七八九十一二三四五", activity.getTitle().toString());
    }
}
