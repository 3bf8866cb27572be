/*
 * Tests the feedback screen, its question list and answer page, the full help list and the about
 * screen, all reached from the me tab while logged in. Every list and text on these screens fills
 * from a server answer, so each check first waits with TestServer.await. Screens.rows and
 * Screens.text lay the list out so that its rows are bound before they are read.
 */
package com.pelvalio.mall.ui.sys;

import android.webkit.WebView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static com.pelvalio.mall.ui.user.Screens.click;
import static com.pelvalio.mall.ui.user.Screens.open;
import static com.pelvalio.mall.ui.user.Screens.rows;
import static com.pelvalio.mall.ui.user.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's feedback (with the FAQ and its answers) and about entries. */
@RunWith(RobolectricTestRunner.class)
public class SysScreensTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13600000001");
        // Each test starts on the logged-in me tab, because every screen here is opened by tapping
        // an entry there.
        main = Screens.meTab();
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    @Test
    public void feedbackShowsTheFaqOpensAnAnswerAndSends() {
        FeedBackActivity a = open(main, R.id.tv_feedback, FeedBackActivity.class);
        // The FAQ rows arrive from the server after the screen is built; the test expects two of
        // them on this screen.
        TestServer.await(() -> rows(a) == 2);
        assertEquals("如何下单？", text(a, 0, R.id.tv_question_title));
        // A row's item view is tapped like any other view. The answer screen receives its HTML
        // through loadDataWithBaseURL, which the WebView shadow records.
        WebDataViewActivity answer = open(a, Screens.row(a, 0), WebDataViewActivity.class);
        assertTrue(shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("结算并支付"));

        click(a, R.id.tv_submit);
        // An empty content is rejected before any request, so the toast can be read without
        // waiting.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        Screens.type(a, R.id.et_content, "配送很快");
        // The server's refusal shows its own message (body().msg).
        Store.tokens.clear();
        click(a, R.id.tv_submit);
        TestServer.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in again issues a token the server accepts. cb_other is checked before the
        // submit that should succeed.
        TestServer.login("13600000001");
        click(a, R.id.cb_other);
        click(a, R.id.tv_submit);
        // A successful submit finishes the screen, so finishing is the signal to wait for.
        TestServer.await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpListsEveryQuestion() {
        // The help list is reached through the feedback screen's feed_back_all link. It is
        // expected to hold three questions, against the two shown on feedback.
        HelpActivity a = open(open(main, R.id.tv_feedback, FeedBackActivity.class), R.id.feed_back_all, HelpActivity.class);
        TestServer.await(() -> rows(a) == 3);
        assertEquals("如何申请售后？", text(a, 2, R.id.tv_question_title));
    }

    @Test
    public void aboutShowsTheCompany() {
        AboutActivity a = open(main, R.id.tv_about, AboutActivity.class);
        // The about texts come from the server, so the test waits for a non-empty text before
        // comparing it.
        TestServer.await(() -> text(a, R.id.about_t2).length() > 0);
        assertEquals("400-000-0000", text(a, R.id.about_t2));
        assertEquals("1.0", text(a, R.id.tv_current_version));
    }
}
