package com.pelvalio.mall.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.SwipeMenuLayout;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderActivity;
import com.pelvalio.mall.ui.shopcar.ShopCarActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import server.CartRows;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart page (in ShopCarActivity): rows, selection, total, +/−, swipe, clearing, settling. */
@RunWith(RobolectricTestRunner.class)
public class CartFlowTest {

    private final ArrayList<Integer> codes = new ArrayList<>();
    private Store.User user;

    @Subscribe
    public void onEvent(EventMessage message) {
        codes.add(message.getCode());
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13800001111");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView rows(ShopCarActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_shopcar);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(ShopCarActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void settle(ShopCarActivity a) {
        idle();
        a.findViewById(R.id.tv_shopcar_settle).performClick();
    }

    @Test
    public void cart() {
        int apples = CartRows.add(user.id, 1, 11, 1);
        int greens = CartRows.add(user.id, 2, 21, 2);
        CartRows.add(user.id, 4, 41, 1);
        ShopCarActivity a = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_shopcar);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 3);
        TestServer.await(() -> "再买99.00元免配送费".equals(text(a, R.id.tv_shopcar_prompt)));
        View invalid = rows(a).getChildAt(2);
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.ll_invalid).getVisibility());
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.view_item_shopcar_cover).getVisibility());
        assertEquals(View.GONE, rows(a).getChildAt(0).findViewById(R.id.ll_invalid).getVisibility());

        settle(a);
        assertEquals("请选择商品操作", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.cb_shopcar_all).performClick();
        assertEquals("￥69.7", text(a, R.id.tv_shopcar_money));
        settle(a);
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(apples + "," + greens, checkout.getStringExtra("GOODSID"));

        rows(a).getChildAt(0).performClick();
        assertFalse(((CheckBox) a.findViewById(R.id.cb_shopcar_all)).isChecked());
        assertEquals("￥39.8", text(a, R.id.tv_shopcar_money));
        settle(a);
        assertEquals(greens + "", shadowOf(a).getNextStartedActivity().getStringExtra("GOODSID"));

        EventBusUtil.register(this);
        try {
            rows(a).getChildAt(0).findViewById(R.id.iv_item_shopcar_up).performClick();
            TestServer.await(() -> codes.contains(14) && codes.contains(22) && codes.contains(23));
            TestServer.await(() -> "2".equals(text(rows(a).getChildAt(0), R.id.tv_item_shopcar_num)));
        } finally {
            EventBusUtil.unregister(this);
        }
        rows(a).getChildAt(0).findViewById(R.id.iv_item_shopcar_decr).performClick();
        TestServer.await(() -> "1".equals(text(rows(a).getChildAt(0), R.id.tv_item_shopcar_num)));
        rows(a).getChildAt(0).findViewById(R.id.iv_item_shopcar_decr).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);

        SwipeMenuLayout swipe = (SwipeMenuLayout) rows(a).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 50, 0));
        for (int x = 880; x >= 500; x -= 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 52, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 52, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(swipe.getChildAt(1).getWidth(), swipe.getScrollX());

        rows(a).getChildAt(1).findViewById(R.id.tv_item_shopcar_clear).performClick();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);

        ViewGroup bar = a.findViewById(R.id.titlebar);
        View clear = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && "清空".equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                clear = bar.getChildAt(i);
            }
        }
        assertNotNull(clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, CartRows.count());
        assertEquals(View.GONE, clear.getVisibility());
        assertTrue(a.findViewById(R.id.load_data_layout).getVisibility() == View.VISIBLE);
    }
}
