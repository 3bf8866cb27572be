package com.pelvalio.mall.ui.sys;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pelvalio.mall.TestServer.open;
import static com.pelvalio.mall.TestServer.tap;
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
        main = TestServer.meTab();
    }

    private static TextView row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_question_title);
    }

    @Test
    public void feedbackShowsTheFaqOpensAnAnswerAndSends() {
        FeedBackActivity a = open(FeedBackActivity.class, tap(main, R.id.tv_feedback));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("如何下单？", row(list, 0).getText().toString());
        row(list, 0).performClick();
        WebDataViewActivity answer = open(WebDataViewActivity.class, shadowOf(a).getNextStartedActivity());
        assertTrue(shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("结算并支付"));

        tap(a, R.id.tv_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_content)).setText("配送很快");
        a.findViewById(R.id.cb_other).performClick();
        tap(a, R.id.tv_submit);
        TestServer.await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpListsEveryQuestion() {
        FeedBackActivity feedback = open(FeedBackActivity.class, tap(main, R.id.tv_feedback));
        RecyclerView list = open(HelpActivity.class, tap(feedback, R.id.feed_back_all)).findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("如何申请售后？", row(list, 2).getText().toString());
    }

    @Test
    public void aboutShowsTheCompany() {
        AboutActivity a = open(AboutActivity.class, tap(main, R.id.tv_about));
        TextView phone = a.findViewById(R.id.about_t2);
        TestServer.await(() -> phone.getText().length() > 0);
        assertEquals("400-000-0000", phone.getText().toString());
        assertEquals("1.0", ((TextView) a.findViewById(R.id.tv_current_version)).getText().toString());
    }
}
