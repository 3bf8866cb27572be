package com.pelvalio.mall.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.google.gson.Gson;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.entity.AddressEntity;
import com.pelvalio.mall.entity.ResultEntity;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderActivity;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderCouponActivity;
import com.pelvalio.mall.ui.shopcar.GoodListActivity;
import com.pelvalio.mall.ui.user.SendTimeActivity;
import com.pelvalio.mall.ui.user.address.AddressListActivity;
import com.pelvalio.mall.ui.user.order.MyOrderActivity;
import com.pelvalio.mall.ui.user.order.OrderOk2Activity;
import com.pelvalio.mall.ui.user.order.OrderOkActivity;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import payment.PaymentApp;
import server.CartRows;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout: the confirm page's rows and choices, then ordering and paying (unpaid, paid, group). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFlowTest {

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13800001111");
        PaymentApp.setPaid(false);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ConfirmOrderActivity open(Intent intent) {
        ConfirmOrderActivity a = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        TestServer.await(() -> text(a, R.id.tv_confirm_order_pay_money).length() > 0);
        return a;
    }

    private static Intent cart(int cartId) {
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("GOODSID", cartId + "");
    }

    @Test
    public void cartOrderNotPaid() {
        int row = CartRows.add(user.id, 1, 11, 2);
        CartRows.address(user.id, 1);
        Store.UserCoupon coupon = Store.grantCoupon(user.id, 1);
        user.points = 300;
        ConfirmOrderActivity a = open(cart(row));
        assertEquals(View.GONE, a.findViewById(R.id.tv_choose_address).getVisibility());
        assertEquals("浙江省杭州市西湖区文三路1号", text(a, R.id.tv_confirm_order_address));
        assertEquals("¥67.80", text(a, R.id.tv_confirm_order_pay_money));
        assertEquals("8.00", text(a, R.id.tv_coupons_yf_type));
        assertEquals("你有1张优惠券", text(a, R.id.tv_coupons_num));
        assertEquals("使用3.00通宝可抵扣", text(a, R.id.activity_confirm_order_point));

        click(a, R.id.tv_confirm_order_sel_time);
        assertEquals(SendTimeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.tv_confirm_order_sel_bar);
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getParcelableArrayListExtra("content").size());
        click(a, R.id.ll_confirm_order_address);
        assertEquals(AddressListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.layout_coupons);
        assertEquals(ConfirmOrderCouponActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

        shadowOf(a).receiveResult(new Intent(a, ConfirmOrderCouponActivity.class), 102,
                new Intent().putExtra("couponId", 1).putExtra("usercouponid", coupon.id));
        TestServer.await(() -> text(a, R.id.tv_coupons_num).equals("-¥10.00"));
        ((SwitchButton) a.findViewById(R.id.switch_button)).setChecked(true);
        TestServer.await(() -> text(a, R.id.tv_confirm_order_pay_money).equals("¥54.80"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_point_money).getVisibility());

        click(a, R.id.tv_settled);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(a, R.id.layout_wx);
        click(a, R.id.tv_settled);
        TestServer.await(a::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, CartRows.count());
        assertEquals(1, coupon.status);
        assertEquals(0, user.points);
        assertFalse(CartRows.lastOrder().isPaid());
    }

    @Test
    public void chosenAddressThenPaid() {
        int row = CartRows.add(user.id, 1, 12, 2);
        ConfirmOrderActivity a = open(cart(row));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_choose_address).getVisibility());
        assertEquals("免邮", text(a, R.id.tv_coupons_yf_type));
        click(a, R.id.cb_ali);
        click(a, R.id.tv_settled);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        AddressEntity.ListBean address = new Gson().fromJson("{address_id:" + CartRows.address(user.id, 0)
                + ",username:'张三',mobile:'13800001111',province:'浙江省',city:'杭州市',area:'西湖区',address:'文三路1号'}",
                AddressEntity.ListBean.class);
        EventBusUtil.post(new EventMessage<>(19, address));
        assertEquals("张三   13800001111", text(a, R.id.tv_confirm_order_name_phone));
        TestServer.await(() -> a.findViewById(R.id.tv_choose_address).getVisibility() == View.GONE);

        PaymentApp.setPaid(true);
        click(a, R.id.tv_settled);
        TestServer.await(a::isFinishing);
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderOk2Activity.class.getName(), result.getComponent().getClassName());
        OrderOk2Activity ok = Robolectric.buildActivity(OrderOk2Activity.class, result).setup().get();
        assertEquals("支付成功", text(ok, R.id.tv_order_ok_title));
        assertTrue(text(ok, R.id.tv_order_ok_content).contains("¥110.00"));
        assertTrue(CartRows.lastOrder().isPaid());
    }

    @Test
    public void groupStartPaid() {
        CartRows.address(user.id, 1);
        PaymentApp.setPaid(true);
        ConfirmOrderActivity.startWithGroupSku(RuntimeEnvironment.getApplication(), "1", "1", "1", "0", "11");
        ConfirmOrderActivity a = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("¥33.00", text(a, R.id.tv_confirm_order_pay_money));
        click(a, R.id.cb_wx);
        click(a, R.id.tv_settled);
        TestServer.await(a::isFinishing);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderOkActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, ((ResultEntity) result.getSerializableExtra("data")).getGroupon_info().getLeft_count());
        OrderOkActivity ok = Robolectric.buildActivity(OrderOkActivity.class, result).setup().get();
        assertEquals("拼团中，还差1人成团", text(ok, R.id.tv_order_ok_title));
    }
}
