/*
 * Drives the cart screens end to end against TestServer, which each test starts and logs a user
 * into before it runs and settles afterwards. Each test seeds cart rows through CartRows and opens
 * activities with Robolectric. Server answers arrive asynchronously, so every check of server-fed
 * state goes through TestServer.await, which polls a condition. The static helpers here (click,
 * laidOut, confirm, open, detail, badge, text) are shared with CheckoutFlowTest. Lists must be
 * laid out before their rows exist as child views. Dialogs are driven through ShadowDialog's
 * latest dialog, so a dialog must be opened just before it is used.
 */
package com.pelvalio.mall.ui;

import android.app.Activity;
import android.app.Dialog;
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
import com.pelvalio.mall.ui.classify.GoodSortActivity;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderActivity;
import com.pelvalio.mall.ui.shopcar.ShopCarActivity;
import com.pelvalio.mall.ui.user.SettingActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import server.CartRows;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart: adding from a goods list and the detail page, the tab's badge, the cart tab, ShopCarActivity. */
@RunWith(RobolectricTestRunner.class)
public class CartFlowTest {

    /**
     * Holds the EventBus codes onEvent receives, only while cartTab has this test registered, so
     * cartTab can wait for the events one + tap should post.
     */
    private final ArrayList<Integer> codes = new ArrayList<>();
    private Store.User user;

    @Subscribe
    public void onEvent(EventMessage message) {
        // Records only the code and ignores any payload.
        codes.add(message.getCode());
    }

    @Before
    public void setUp() throws Exception {
        // The server must be up before login, and every test here needs the logged-in user's id to
        // seed cart rows.
        TestServer.start();
        user = TestServer.login("13800001111");
    }

    @After
    public void settle() {
        // Runs after every test, including failed ones, so one test's server state does not leak
        // into the next.
        TestServer.settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap on a ButterKnife-bound view: its debouncing lets the next tap through only after idling. */
    static void click(Activity a, int id) {
        // Idling first lets the previous tap's debounce reset run; idling after runs whatever the
        // click posted, so a caller can assert straight away.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView laidOut(RecyclerView rv) {
        // Exact 1080 by 1920 specs give the list a real size; without measure and layout a
        // RecyclerView creates no child views and getChildAt returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Casts the latest dialog to the support AlertDialog, so it throws ClassCastException if a
     * different dialog kind opened last. It then clicks the positive button and idles so the
     * button's handler runs.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // Only explicit intents work here: an intent without a component makes getComponent() null
        // and this line throws NullPointerException.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /**
     * The detail page of goods 1, laid out before the server answers, as on a phone (with the answer
     * first, the page leaves its buttons as laid out).
     */
    static GoodDetailActivity detail() {
        GoodDetailActivity detail;
        // Any server code that locks Store.class waits while this lock is held, so the page
        // finishes setup and layout before its first answer is served.
        synchronized (Store.class) {
            detail = Robolectric.buildActivity(GoodDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    GoodDetailActivity.class).putExtra(GoodDetailActivity.EXTRA_ID, 1)).setup().get();
        }
        // Once the group-buy button is visible, the server's answer has been applied to the page.
        TestServer.await(() -> detail.findViewById(R.id.tv_add_shoppingcart2).getVisibility() == View.VISIBLE);
        return detail;
    }

    static TextView badge(MainActivity main) {
        // The count shown on the cart tab of the bottom bar; the tests read both its text and its
        // visibility.
        return main.findViewById(R.id.nav_item_cart).findViewById(R.id.nav_tv_dot);
    }

    /** The goods list's cart button and the detail page's both add through CartManager; both badges follow. */
    @Test
    public void addingMovesTheBadges() throws Exception {
        // Two units of goods 2 start the badge at "2". The list tap below adds one to make 3, and
        // the dialog's plus button makes the detail add two, bringing it to 5.
        CartRows.add(user.id, 2, 21, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> "2".equals(badge(main).getText().toString()));

        GoodSortActivity sort = open(new Intent(main, GoodSortActivity.class).putExtra("id", 11));
        RecyclerView goods = sort.findViewById(R.id.recyclerView);
        TestServer.await(() -> goods.getAdapter().getItemCount() == 2);
        // Row 1 of category 11's list; the row's own cart icon adds one unit without opening the
        // detail page.
        laidOut(goods).getChildAt(1).findViewById(R.id.iv_shop_good_car).performClick();
        TestServer.await(() -> "3".equals(badge(main).getText().toString()));

        GoodDetailActivity detail = detail();
        click(detail, R.id.tv_add_shoppingcart1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_groupon_join_plus).performClick();
        dialog.findViewById(R.id.dialog_groupon_join_ok).performClick();
        TestServer.await(() -> "5".equals(badge(main).getText().toString()));
        // The detail page's own counter shows the same total as the tab's badge.
        assertEquals("5", text(detail, R.id.tv_good_detail_num));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logging out from settings and confirming hides the badge on the main screen still open
        // behind it.
        click(setting, R.id.tv_loginout);
        confirm();
        assertEquals(View.GONE, badge(main).getVisibility());
    }

    private static RecyclerView rows(MainActivity main) {
        // Lays the list out again on every call, because rows are rebound after each server answer
        // and stale child views would be read otherwise.
        return laidOut(main.findViewById(R.id.rv_shopcar));
    }

    @Test
    public void cartTab() {
        // The two returned row ids are what the checkout intent must carry. Row 4/41 is expected
        // to show as invalid and is left out of settling.
        int apples = CartRows.add(user.id, 1, 11, 1);
        int greens = CartRows.add(user.id, 2, 21, 2);
        CartRows.add(user.id, 4, 41, 1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.nav_item_cart).performClick();
        RecyclerView rv = a.findViewById(R.id.rv_shopcar);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 3);
        // The delivery note follows the ticked goods: hidden while none is ticked.
        assertEquals(View.GONE, a.findViewById(R.id.tv_shopcar_prompt).getVisibility());
        // The third row is the invalid one: it shows both the invalid marker and the cover over
        // the row, while a valid row hides the marker.
        View invalid = rows(a).getChildAt(2);
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.ll_invalid).getVisibility());
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.view_item_shopcar_cover).getVisibility());
        assertEquals(View.GONE, rows(a).getChildAt(0).findViewById(R.id.ll_invalid).getVisibility());

        click(a, R.id.tv_shopcar_settle);
        assertEquals("请选择商品操作", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.cb_shopcar_all).performClick();
        // 青苹果 is in the running flash sale: its first SKU at the session's price.
        assertEquals("￥49.7", text(a, R.id.tv_shopcar_money));
        // Both prompts add up to 99 with the ticked total: 49.7 + 49.30 = 99, and after unticking
        // 19.8 + 79.20 = 99. The note is the amount still missing before delivery is free.
        TestServer.await(() -> "再买49.30元免配送费".equals(text(a, R.id.tv_shopcar_prompt)));
        click(a, R.id.tv_shopcar_settle);
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // Settling sends the ticked valid rows' ids joined by commas in list order, without the
        // invalid row.
        assertEquals(apples + "," + greens, checkout.getStringExtra("GOODSID"));
        // A row's tap unticks it: settling sends what is ticked now.
        rows(a).getChildAt(0).performClick();
        assertFalse(((CheckBox) a.findViewById(R.id.cb_shopcar_all)).isChecked());
        // Unticking row 0 takes 29.9 off the 49.7 total.
        assertEquals("￥19.8", text(a, R.id.tv_shopcar_money));
        TestServer.await(() -> "再买79.20元免配送费".equals(text(a, R.id.tv_shopcar_prompt)));
        click(a, R.id.tv_shopcar_settle);
        assertEquals(greens + "", shadowOf(a).getNextStartedActivity().getStringExtra("GOODSID"));
        CheckBox box = rows(a).getChildAt(1).findViewById(R.id.cb_item_shopcar);
        // Unticking the last ticked row leaves nothing ticked, which hides the note again; ticking
        // it back brings the note back once the server answers.
        box.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.tv_shopcar_prompt).getVisibility());
        box.performClick();
        TestServer.await(() -> a.findViewById(R.id.tv_shopcar_prompt).getVisibility() == View.VISIBLE);

        // Registered only for the + tap: that tap must post events 14, 22 and 23 before the row
        // shows 2.
        EventBusUtil.register(this);
        rows(a).getChildAt(0).findViewById(R.id.iv_item_shopcar_up).performClick();
        TestServer.await(() -> codes.contains(14) && codes.contains(22) && codes.contains(23)
                && "2".equals(text(rows(a).getChildAt(0), R.id.tv_item_shopcar_num)));
        EventBusUtil.unregister(this);
        // With count 2, − only decrements; the next − at count 1 asks to delete instead.
        rows(a).getChildAt(0).findViewById(R.id.iv_item_shopcar_decr).performClick();
        TestServer.await(() -> "1".equals(text(rows(a).getChildAt(0), R.id.tv_item_shopcar_num)));
        // − at 1 deletes, after asking.
        rows(a).getChildAt(0).findViewById(R.id.iv_item_shopcar_decr).performClick();
        confirm();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);

        rows(a).getChildAt(1).findViewById(R.id.tv_item_shopcar_clear).performClick();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);

        SwipeMenuLayout swipe = (SwipeMenuLayout) rows(a).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Swipes the row left from x 900 to 500 in 20-pixel moves, all at one timestamp, then
        // lifts the finger to open the row's side menu.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 50, 0));
        for (int x = 880; x >= 500; x -= 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 52, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 52, 0));
        // Lets the menu's settle scroll finish. The menu counts as fully open when the scroll
        // equals the width of child 1, the menu view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(swipe.getChildAt(1).getWidth(), swipe.getScrollX());
        swipe.findViewById(R.id.tv_item_shopcar_delete).performClick();
        confirm();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 0);
        // The cart's own LoadDataLayout (the home tab has one of that id too) shows the empty state.
        ViewGroup state = (ViewGroup) ((ViewGroup) rv.getParent().getParent()).getChildAt(1);
        assertEquals("您的购物车为空", ((TextView) state.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, badge(a).getVisibility());
    }

    /** "清空" deletes every row; ShopCarActivity shows the same page with a back arrow. */
    @Test
    public void clearAllInShopCarActivity() {
        CartRows.add(user.id, 1, 11, 1);
        CartRows.add(user.id, 4, 41, 1);
        ShopCarActivity a = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_shopcar);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        // The title bar's child 0 is the back arrow and child 1 the clear text.
        ViewGroup bar = a.findViewById(R.id.titlebar);
        TextView clear = (TextView) bar.getChildAt(1);
        assertEquals("清空", clear.getText().toString());
        clear.performClick();
        confirm();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 0);
        // Clearing deletes the rows on the server itself, not just in the list.
        assertEquals(0, CartRows.count());
        // With nothing left to clear, the clear button hides.
        assertEquals(View.GONE, clear.getVisibility());
        bar.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }
}
