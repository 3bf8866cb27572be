package com.pelvalio.mall.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.google.gson.Gson;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.entity.AddressEntity;
import com.pelvalio.mall.entity.ConfirmOrderInfoEntity;
import com.pelvalio.mall.entity.MyCouponEntity;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderCouponActivity;
import com.pelvalio.mall.ui.shopcar.GoodListActivity;
import com.pelvalio.mall.ui.user.address.AddressEditActivity;
import com.pelvalio.mall.ui.user.address.AddressListActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of checkout that stand alone: addresses, coupon choice, goods list. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutScreensTest {

    private final ArrayList<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800001111");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addAnAddressAndPickIt() {
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        edit.findViewById(R.id.tv_address_save).performClick();
        TestServer.await(() -> "请输入收货人".equals(ShadowToast.getTextOfLatestToast()));
        type(edit, R.id.et_address_username, "张三");
        type(edit, R.id.et_address_mobile, "13800001111");
        type(edit, R.id.et_address_province, "浙江省");
        type(edit, R.id.et_address_city, "杭州市");
        type(edit, R.id.et_address_area, "西湖区");
        type(edit, R.id.et_address_detail, "文三路1号");
        ((CheckBox) edit.findViewById(R.id.cb_address_default)).setChecked(true);
        edit.findViewById(R.id.tv_address_save).performClick();
        TestServer.await(edit::isFinishing);

        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra("mode", 2);
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("张三", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("浙江省杭州市西湖区文三路1号", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());

        EventBusUtil.register(this);
        try {
            rv.getChildAt(0).findViewById(R.id.item_addresslist_item).performClick();
        } finally {
            EventBusUtil.unregister(this);
        }
        assertEquals(19, events.get(0).getCode());
        assertEquals("张三", ((AddressEntity.ListBean) events.get(0).getData()).getUsername());
        assertTrue(list.isFinishing());
    }

    @Test
    public void picksOnlyAUsableCoupon() {
        Gson gson = new Gson();
        MyCouponEntity.ListBean usable = gson.fromJson("{coupon_id:1,user_coupon_id:9,coupon_type:1,title:'满减券',"
                + "desc:'新人专享',rule:'满50元可用',discount:'10.00',is_useable:1}", MyCouponEntity.ListBean.class);
        MyCouponEntity.ListBean unusable = gson.fromJson("{coupon_id:2,user_coupon_id:8,coupon_type:2,title:'折扣券',"
                + "rate:'0.9',is_useable:0}", MyCouponEntity.ListBean.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ConfirmOrderCouponActivity.class)
                .putParcelableArrayListExtra("COUPON", new ArrayList<>(Arrays.asList(unusable, usable)));
        ConfirmOrderCouponActivity a = Robolectric.buildActivity(ConfirmOrderCouponActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("9.0折", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_item_coupon_money)).getText().toString());
        rv.getChildAt(0).performClick();
        assertEquals("该优惠券不可用", ShadowToast.getTextOfLatestToast());
        rv.getChildAt(1).performClick();
        assertEquals(102, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("couponId", 0));
        assertEquals(9, shadowOf(a).getResultIntent().getIntExtra("usercouponid", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void listsTheGoods() {
        ConfirmOrderInfoEntity.GoodsBean goods = new Gson().fromJson("{image:'',buy_num:'2',sale_price:'29.90',unit:'斤',"
                + "goods_name:'红富士苹果'}", ConfirmOrderInfoEntity.GoodsBean.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoodListActivity.class)
                .putExtra("title", "¥59.80")
                .putParcelableArrayListExtra("content", new ArrayList<>(Arrays.asList(goods)));
        GoodListActivity a = Robolectric.buildActivity(GoodListActivity.class, intent).setup().get();
        assertEquals("共1件", ((TextView) a.findViewById(R.id.tv_good_list_num)).getText().toString());
        assertEquals("¥59.80", ((TextView) a.findViewById(R.id.tv_good_list_money)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("x2", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_confirm_order_single_count)).getText().toString());
    }
}
