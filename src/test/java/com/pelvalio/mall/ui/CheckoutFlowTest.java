/*
 * Drives orders from the cart tab and from the detail page's group buttons through
 * ConfirmOrderActivity to the result screens, against TestServer. Each test starts the server,
 * logs a user in and sets PaymentApp to not pay, then seeds cart rows, an address, coupons and
 * points before opening any screen. A confirm page is used only after loaded() has seen its amount
 * filled in. Result-returning screens are opened by hand from the started intent and their results
 * fed back with receiveResult. Several helpers come from CartFlowTest and keep its rules: lists
 * are laid out before rows are read, and dialogs are taken as the latest shown.
 */
package com.pelvalio.mall.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderActivity;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderCouponActivity;
import com.pelvalio.mall.ui.shopcar.GoodListActivity;
import com.pelvalio.mall.ui.user.SendTimeActivity;
import com.pelvalio.mall.ui.user.address.AddressEditActivity;
import com.pelvalio.mall.ui.user.address.AddressListActivity;
import com.pelvalio.mall.ui.user.order.MyOrderActivity;
import com.pelvalio.mall.ui.user.order.OrderOk1Activity;
import com.pelvalio.mall.ui.user.order.OrderOk2Activity;
import com.pelvalio.mall.ui.user.order.OrderOkActivity;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payment.PaymentApp;
import server.CartRows;
import server.Store;

import static com.pelvalio.mall.ui.CartFlowTest.badge;
import static com.pelvalio.mall.ui.CartFlowTest.click;
import static com.pelvalio.mall.ui.CartFlowTest.confirm;
import static com.pelvalio.mall.ui.CartFlowTest.detail;
import static com.pelvalio.mall.ui.CartFlowTest.laidOut;
import static com.pelvalio.mall.ui.CartFlowTest.open;
import static com.pelvalio.mall.ui.CartFlowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout from the cart tab and from the detail page's group buttons: confirm, address, coupon, points, pay. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFlowTest {

    /**
     * The logged-in user; tests change its points and later read them back to see how many the
     * server spent.
     */
    private Store.User user;
    /**
     * Kept as a field so cartOrderPaid can read the same cart tab after payment.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13800001111");
        // Every test starts with payment failing; a test that needs a paid order turns it on just
        // before settling.
        PaymentApp.setPaid(false);
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    /** The cart tab with all its usable rows ticked and settled: the confirm page, loaded. */
    private ConfirmOrderActivity settleAll(int rows, String count) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_item_cart).performClick();
        RecyclerView rv = main.findViewById(R.id.rv_shopcar);
        // Waits for both the row count and the badge, so ticking all happens only after the cart
        // has loaded.
        TestServer.await(() -> rv.getAdapter().getItemCount() == rows && count.equals(badge(main).getText().toString()));
        main.findViewById(R.id.cb_shopcar_all).performClick();
        click(main, R.id.tv_shopcar_settle);
        // Opens the confirm page from the intent the settle button started and waits until it has
        // loaded.
        return loaded(open(shadowOf(main).getNextStartedActivity()));
    }

    private static ConfirmOrderActivity loaded(ConfirmOrderActivity a) {
        // The amount payable is empty until the server's answer is shown, so a non-empty amount
        // means the page is ready.
        TestServer.await(() -> text(a, R.id.tv_confirm_order_pay_money).length() > 0);
        return a;
    }

    @Test
    public void cartOrderPaid() throws Exception {
        CartRows.add(user.id, 1, 11, 2);
        CartRows.add(user.id, 2, 21, 1);
        CartRows.add(user.id, 4, 41, 1);
        CartRows.address(user.id, 0);
        Store.UserCoupon coupon = Store.grantCoupon(user.id, 1);
        user.points = 300;
        ConfirmOrderActivity a = settleAll(3, "3");
        // The amount payable is ¥77.70, and whole 通宝 up to it gives the 77.00 on the points line.
        assertEquals("¥77.70", text(a, R.id.tv_confirm_order_pay_money));
        assertEquals("8.00", text(a, R.id.tv_coupons_yf_type));
        assertEquals("你有1张优惠券", text(a, R.id.tv_coupons_num));
        // 1 通宝 = ¥1, whole 通宝 up to the amount payable.
        assertEquals("使用77.00通宝可抵扣", text(a, R.id.activity_confirm_order_point));
        // The lucky-draw gap is measured to 199: 77.70 + 121.30 = 199.
        assertEquals("还差121.30元可以参加抽奖活动哦！", text(a, R.id.tv_luck_draw_tip));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_luck_draw_tip).getVisibility());
        click(a, R.id.tv_settled);
        // The payment method is checked before the address, so this toast comes first even with no
        // address set.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(a, R.id.cb_ali);
        click(a, R.id.tv_settled);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        click(a, R.id.layout_coupons);
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        ConfirmOrderCouponActivity coupons = open(forResult.intent);
        laidOut(coupons.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Robolectric does not deliver activity results by itself: the coupon screen's result code
        // and intent are handed back to the confirm page here.
        shadowOf(a).receiveResult(forResult.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        TestServer.await(() -> "-¥10.00".equals(text(a, R.id.tv_coupons_num)));
        ((SwitchButton) a.findViewById(R.id.switch_button)).setChecked(true);
        // Worked: 77.70 − 10.00 coupon = 67.70, and the switch spends 67 whole 通宝, leaving ¥0.70.
        // That is the 300 − 67 asserted at the end.
        TestServer.await(() -> "¥0.70".equals(text(a, R.id.tv_confirm_order_pay_money)));

        click(a, R.id.tv_choose_address);
        AddressListActivity addresses = open(shadowOf(a).getNextStartedActivity());
        RecyclerView rv = addresses.findViewById(R.id.recycler_view);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        laidOut(rv).getChildAt(0).findViewById(R.id.item_addresslist_item).performClick();
        // Opened from the confirm page, a tap on an address picks it and closes the list, and the
        // page shows the chosen address.
        assertTrue(addresses.isFinishing());
        assertEquals("浙江省杭州市西湖区文三路1号", text(a, R.id.tv_confirm_order_address));

        // Payment succeeds from here on, so the settle below pays.
        PaymentApp.setPaid(true);
        click(a, R.id.tv_settled);
        TestServer.await(a::isFinishing);
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
        OrderOk2Activity ok = open(shadowOf(a).getNextStartedActivity());
        assertEquals("支付成功", text(ok, R.id.tv_order_ok_title));
        assertTrue(text(ok, R.id.tv_order_ok_content).endsWith("¥0.70"));
        // The ordered rows leave the cart; the sold-out row stays.
        RecyclerView cart = main.findViewById(R.id.rv_shopcar);
        // Waits for both the remaining row and the hidden badge, so the cart has refreshed after
        // the order.
        TestServer.await(() -> cart.getAdapter().getItemCount() == 1 && badge(main).getVisibility() == View.GONE);
        assertEquals(300 - 67, user.points);
        // The coupon used in the order now has status 1 on the server.
        assertEquals(1, coupon.status);
    }

    /** The confirm page's other rows, a coupon it cannot take, and a WeChat payment left unpaid. */
    @Test
    public void unpaidOrderGoesToTheOrders() throws Exception {
        CartRows.add(user.id, 2, 21, 1);
        CartRows.address(user.id, 1);
        Store.grantCoupon(user.id, 2);
        user.points = 5;
        ConfirmOrderActivity a = settleAll(1, "1");
        // With only 5 points, all 5 are offered, not the whole amount.
        assertEquals("使用5.00通宝可抵扣", text(a, R.id.activity_confirm_order_point));
        // The granted coupon does not count here, since it cannot be used on this order.
        assertEquals("暂无优惠券", text(a, R.id.tv_coupons_num));
        click(a, R.id.layout_coupons);
        ConfirmOrderCouponActivity coupons = open(shadowOf(a).getNextStartedActivityForResult().intent);
        View coupon = laidOut(coupons.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("9.0折", text(coupon, R.id.tv_item_coupon_money));
        coupon.performClick();
        assertEquals("该优惠券不可用", ShadowToast.getTextOfLatestToast());
        // A coupon that cannot be used only toasts and keeps the coupon screen open.
        assertFalse(coupons.isFinishing());

        click(a, R.id.tv_confirm_order_sel_time);
        SendTimeActivity time = open(shadowOf(a).getNextStartedActivity());
        // The delivery-time screen loads its content from the server; the wait checks that it
        // does.
        TestServer.await(() -> text(time, R.id.send_time_content).length() > 0);
        click(a, R.id.tv_confirm_order_sel_bar);
        GoodListActivity goods = open(shadowOf(a).getNextStartedActivity());
        assertEquals("共1件", text(goods, R.id.tv_good_list_num));

        // PaymentApp stays unpaid, so the WeChat payment fails and the page goes to the order list
        // instead of a result screen.
        click(a, R.id.layout_wx);
        click(a, R.id.tv_settled);
        TestServer.await(a::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Points that cover the whole order leave nothing to pay: the balance pays it, no payment app.
     * It sells the last of the SKU: the goods shows as sold out.
     */
    @Test
    public void balancePaysAnOrderOfNothing() throws Exception {
        // Ten units of the SKU's last stock: selling them is what later shows the goods as sold
        // out.
        CartRows.add(user.id, 8, 81, 10);
        CartRows.address(user.id, 1);
        user.points = 10000;
        ConfirmOrderActivity a = settleAll(1, "10");
        // This order's delivery is free, so the delivery line reads 免邮 instead of an amount.
        assertEquals("免邮", text(a, R.id.tv_coupons_yf_type));
        ((SwitchButton) a.findViewById(R.id.switch_button)).setChecked(true);
        TestServer.await(() -> "¥0.00".equals(text(a, R.id.tv_confirm_order_pay_money)));
        click(a, R.id.tv_settled);
        TestServer.await(a::isFinishing);
        OrderOk2Activity ok = open(shadowOf(a).getNextStartedActivity());
        assertTrue(text(ok, R.id.tv_order_ok_content).endsWith("¥0.00"));
        // The order came to 880, all of it paid in points: 10000 − 880 remain.
        assertEquals(10000 - 880, user.points);
        GoodDetailActivity chicken = Robolectric.buildActivity(GoodDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra(GoodDetailActivity.EXTRA_ID, 8)).setup().get();
        // A fresh detail page for goods 8 shows the sold-out label once the server answers.
        TestServer.await(() -> "已售光".equals(text(chicken, R.id.tv_add_shoppingcart)));
    }

    /** A group started on the detail page waits for one more; another user's join from there completes it. */
    @Test
    public void groupStartedThenJoined() throws Exception {
        CartRows.address(user.id, 1);
        PaymentApp.setPaid(true);
        GoodDetailActivity detail = detail();
        // Starts a new group: the group button opens the quantity dialog, and OK goes to the
        // confirm page at the group price.
        click(detail, R.id.tv_add_shoppingcart2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_groupon_join_ok).performClick();
        ConfirmOrderActivity a = loaded(open(shadowOf(detail).getNextStartedActivity()));
        assertEquals("¥33.00", text(a, R.id.tv_confirm_order_pay_money));
        click(a, R.id.cb_wx);
        click(a, R.id.tv_settled);
        TestServer.await(a::isFinishing);
        OrderOkActivity started = open(shadowOf(a).getNextStartedActivity());
        // One paid member leaves the group waiting for one more.
        assertEquals("拼团中，还差1人成团", text(started, R.id.tv_order_ok_title));

        // Logging in as a second user; the detail page opened next belongs to that user.
        Store.User other = TestServer.login("13800002222");
        CartRows.address(other.id, 1);
        detail = detail();
        // Taps the first open group on the detail page; its first dialog's OK leads to the join
        // dialog.
        click(detail, R.id.fragment_goods_info1_pintuan_item1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_get_coupon_ok).performClick();
        // The paid group order took its 1 from the group buy's 30.
        assertEquals("库存29件", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_groupon_join_stock)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_groupon_join_ok).performClick();
        ConfirmOrderActivity join = loaded(open(shadowOf(detail).getNextStartedActivity()));
        click(join, R.id.cb_ali);
        click(join, R.id.tv_settled);
        TestServer.await(join::isFinishing);
        // The joining order fills the group, so the success screen shows instead of the waiting
        // one.
        OrderOk1Activity done = open(shadowOf(join).getNextStartedActivity());
        assertEquals("拼团成功", text(done, R.id.tv_order_ok_title));
    }

    /** The addresses from the me tab: add, edit into the default, delete. */
    @Test
    public void addressesFromTheMeTab() throws Exception {
        CartRows.address(user.id, 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_item_me).performClick();
        click(main, R.id.tv_address);
        // The controller is kept so the list can be paused and resumed after each edit; on resume
        // the list is fetched again.
        ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView rv = list.get().findViewById(R.id.recycler_view);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        // Managing, a tap on a row picks nothing.
        laidOut(rv).getChildAt(0).findViewById(R.id.item_addresslist_item).performClick();
        assertFalse(list.get().isFinishing());

        click(list.get(), R.id.tv_add_address);
        AddressEditActivity add = open(shadowOf(list.get()).getNextStartedActivity());
        click(add, R.id.tv_address_save);
        // Saving an empty form is refused, starting with the first field checked.
        TestServer.await(() -> "请输入收货人".equals(ShadowToast.getTextOfLatestToast()));
        int[] fields = {R.id.et_address_username, R.id.et_address_mobile, R.id.et_address_province, R.id.et_address_city,
                R.id.et_address_area, R.id.et_address_detail};
        String[] values = {"李四", "13800002222", "浙江省", "杭州市", "滨江区", "江南大道2号"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) add.findViewById(fields[i])).setText(values[i]);
        }
        // The six fields are filled in form order, and the save then closes the edit screen.
        click(add, R.id.tv_address_save);
        TestServer.await(add::isFinishing);
        list.pause().resume();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("李四", text(laidOut(rv).getChildAt(1), R.id.tv_user_name));
        // A new address is not the default, so its default mark stays hidden.
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.tv_is_default).getVisibility());

        rv.getChildAt(1).findViewById(R.id.tv_edit_address).performClick();
        AddressEditActivity edit = open(shadowOf(list.get()).getNextStartedActivity());
        ((CheckBox) edit.findViewById(R.id.cb_address_default)).setChecked(true);
        click(edit, R.id.tv_address_save);
        TestServer.await(edit::isFinishing);
        list.pause().resume();
        // Making the new address the default moves the mark from row 0 to row 1.
        TestServer.await(() -> laidOut(rv).getChildAt(1).findViewById(R.id.tv_is_default).getVisibility() == View.VISIBLE
                && rv.getChildAt(0).findViewById(R.id.tv_is_default).getVisibility() == View.GONE);

        rv.getChildAt(0).findViewById(R.id.tv_edit_address).performClick();
        AddressEditActivity delete = open(shadowOf(list.get()).getNextStartedActivity());
        // Delete asks first; the edit screen closes only after the confirmation.
        click(delete, R.id.tv_address_delete);
        confirm();
        TestServer.await(delete::isFinishing);
        list.pause().resume();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
    }
}
