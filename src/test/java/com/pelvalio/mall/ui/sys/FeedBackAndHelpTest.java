package com.pelvalio.mall.ui.sys;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackAndHelpTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13600000001");
    }

    private static String rowTitle(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_question_title)).getText().toString();
    }

    @Test
    public void feedbackShowsTwoQuestionsOpensAnAnswerAndSends() {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("如何下单？", rowTitle(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent answer = shadowOf(a).getNextStartedActivity();
        assertEquals(WebDataViewActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("111", answer.getStringExtra("type"));
        assertTrue(answer.getStringExtra("html").contains("结算并支付"));

        a.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_content)).setText("配送很快");
        a.findViewById(R.id.cb_other).performClick();
        a.findViewById(R.id.tv_submit).performClick();
        TestServer.await(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpListsEveryQuestion() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("如何申请售后？", rowTitle(list, 2));
    }
}
