package com.pelvalio.mall.ui.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.base.UserManager;
import com.pelvalio.mall.ui.user.coupon.CouponListActivity;
import com.pelvalio.mall.ui.user.me.wallet.ZhListActivity;
import com.pelvalio.mall.ui.user.order.MyOrderActivity;
import com.pelvalio.mall.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab against the stand-in server: the user, the badges, the entries and the events. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private AppCompatActivity host;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13800000001");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
    }

    @After
    public void tearDown() {
        LoginUtil.logout(null);
    }

    private void show() {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsTheUserAndTheBadges() {
        Store.grantCoupon(user.id, 1);
        Store.grantCoupon(user.id, 2);
        Store.Order order = new Store.Order();
        order.id = Store.nextId();
        order.user = user.id;
        Store.orders.put(order.id, order);
        show();
        // The user and the counts come in two answers.
        TestServer.await(() -> "2张".equals(text(R.id.me_coupon_num)) && "13800000001".equals(text(R.id.tv_user_name)));
        assertEquals("13800000001", text(R.id.tv_user_phone));
        assertEquals("申请代理", text(R.id.tv_dl_text));
        assertEquals("1", text(R.id.tv_pending_payment));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_pending_payment).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_wait_send_t).getVisibility());

        Intent coupons = click(R.id.tv_coupon);
        assertEquals(CouponListActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(2, coupons.getIntExtra("unuse_coupon_count", -1));
        assertEquals(0, coupons.getIntExtra("over_coupon_count", -1));
        Intent orders = click(R.id.tv_wait_send);
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("POS", 0));
        assertEquals(ZhListActivity.class.getName(), click(R.id.tv_card).getComponent().getClassName());

        EventBusUtil.post(new EventMessage<>(8, "小明"));
        EventBusUtil.post(new EventMessage<>(10, "13900000009"));
        assertEquals("小明", text(R.id.tv_user_name));
        assertEquals("13900000009", text(R.id.tv_user_phone));
        EventBusUtil.post(new EventMessage(6));
        assertEquals("登录/注册", text(R.id.tv_user_name));
        assertEquals("", text(R.id.me_coupon_num));
    }

    @Test
    public void customerServiceOpensWithTheStoredKefuId() {
        show();
        click(R.id.tv_kf);
        assertEquals("暂无客服", ShadowToast.getTextOfLatestToast());
        UserManager.getInstance().setKefuId("kefu001");
        click(R.id.tv_kf);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
