package com.pelvalio.mall.ui.user.dl;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.sys.WebDataViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payment.PaymentApp;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agent deposit: the pay-type dialog, the recharge, the payment app and the result.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentPayTest {

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13900000003");
    }

    @After
    public void tearDown() {
        PaymentApp.setPaid(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AgentActivity open() {
        AgentActivity a = Robolectric.buildActivity(AgentActivity.class).setup().get();
        TestServer.await(() -> "¥1000.00".equals(((TextView) a.findViewById(R.id.agent_money)).getText().toString()));
        return a;
    }

    private static void payWithWeChat(AgentActivity a) {
        a.findViewById(R.id.agent_pay).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("¥1000.00", ((TextView) d.findViewById(R.id.dialog_pay_type_money)).getText().toString());
        d.findViewById(R.id.dialog_pay_type_ok).performClick();
        idle();
    }

    @Test
    public void thePaidDepositOpensTheApplication() {
        AgentActivity a = open();
        a.findViewById(R.id.agent_xy).performClick();
        idle();
        assertEquals(WebDataViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.agent_is_sure).performClick();
        idle();
        a.findViewById(R.id.agent_pay).performClick();
        idle();
        assertEquals("请同意代理协议", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.agent_is_sure).performClick();
        idle();

        PaymentApp.setPaid(true);
        payWithWeChat(a);
        TestServer.await(a::isFinishing);
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AgentSqActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, user.isAgent);
    }

    @Test
    public void anUnpaidDepositFails() {
        AgentActivity a = open();
        payWithWeChat(a);
        TestServer.await(a::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, user.isAgent);
    }
}
