/*
 * Robolectric tests that open GoodDetailActivity against TestServer's Store data and check what
 * the page shows and where each button leads. Each test starts the server in up(), which also
 * seeds an open group buy and a review on goods 1 and leaves the group's master as the current
 * user. settle() ends every test. open() builds the page for a goods id and waits until the page's
 * asynchronous fill is visible, then lays it out. Navigation is followed through
 * HomeScreensTest.tap, which returns the next started intent, and the target activity is built
 * from that intent. The last TestServer.login call decides who the page treats as the user.
 */
package com.pelvalio.mall.ui.detail;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.index.DiscountActivity;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderActivity;
import com.pelvalio.mall.ui.user.order.MyEvaluateActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

import static com.pelvalio.mall.ui.main.HomeScreensTest.layout;
import static com.pelvalio.mall.ui.main.HomeScreensTest.tap;
import static com.pelvalio.mall.ui.main.HomeScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail page against the stand-in server: what it shows and each of its buttons. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailTest {

    /**
     * Event codes received while this test object is registered on the event bus; only share()
     * registers, so other tests never fill it.
     */
    private final List<Integer> codes = new ArrayList<>();
    private Store.User master;

    /**
     * EventBus delivers each posted EventMessage here once EventBusUtil.register(this) has run, so
     * share() can check that a guest's tap posted code 7.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        codes.add(message.getCode());
    }

    /** Goods 1 has an open group of two of its three members, and a review; its master is logged in. */
    @Before
    public void up() throws Exception {
        // The server must be up before any login, since logins go through it.
        TestServer.start();
        // The member logs in first, so the later master login is the one left current; only the
        // member's id is kept, to fill the group.
        int member = TestServer.login("13900000003").id;
        master = TestServer.login("13900000002");
        Store.GrouponRecord group = new Store.GrouponRecord();
        group.id = 77;
        group.goodsId = 1;
        group.masterUserId = master.id;
        group.participants.add(master.id);
        group.participants.add(member);
        // Three places with two participants leaves one open, which the page shows as "还差1人拼成" (3
        // − 2 = 1).
        group.size = 3;
        // The group ends ten minutes ahead, so after one idled second the row's countdown reads
        // 00:09:xx or 00:10:xx, as showsTheGoods matches.
        group.endMillis = System.currentTimeMillis() + 600_000;
        Store.groupons.put(group.id, group);
        Store.Evaluation review = new Store.Evaluation();
        review.userId = master.id;
        review.goodsId = 1;
        // This text and the count of one review are what both the detail page and the reviews list
        // are expected to show.
        review.content = "很甜";
        Store.evaluations.add(review);
    }

    @After
    public void settle() {
        // The same settle call is used mid-test to let a page's pending requests finish; here it
        // closes each test that way.
        TestServer.settle();
    }

    private static GoodDetailActivity open(int goodsId) {
        // setup() runs create, start and resume; the goods id travels as EXTRA_ID.
        GoodDetailActivity page = Robolectric.buildActivity(GoodDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra(GoodDetailActivity.EXTRA_ID, goodsId)).setup().get();
        // The page fills after setup returns, so asserting at once would read empty views; a
        // non-empty name and ten children in goods_info_tj mark the fill as done.
        TestServer.await(() -> text(page, R.id.goods_info_name).length() > 0
                && ((ViewGroup) page.findViewById(R.id.goods_info_tj)).getChildCount() == 10);
        // Without a layout pass views have no size, so taps and scroll checks would fail.
        layout(page);
        return page;
    }

    private static View dialog() {
        // Returns whichever dialog was shown last, so it must be called after the tap that opens
        // the wanted dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void showsTheGoods() {
        // A user outside the group, so the group row shows the master's group as someone else's.
        TestServer.login("13900000001");
        GoodDetailActivity page = open(1);
        assertEquals("¥ 29.90", text(page, R.id.goods_info_market_price));
        assertEquals("¥ 39.90", text(page, R.id.goods_info_sale_price));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.goods_info_tag)).getChildCount());
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.goods_info_tag1)).getChildCount());
        assertEquals("商品评价  (1)", text(page, R.id.goods_info_market_pl_num));
        assertEquals("很甜", text(page, R.id.goods_info_market_pl_content));
        assertEquals("13900000002", text(page, R.id.fragment_goods_info1_pintuan_item1_name));
        assertEquals("还差1人拼成", text(page, R.id.fragment_goods_info1_pintuan_item1_left_num));
        // Only one group is open, so the second group row stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.fragment_goods_info1_pintuan_item2).getVisibility());
        // Advancing the main looper one second lets the countdown tick once before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(page, R.id.fragment_goods_info1_pintuan_item1_time).matches("00:(09|10):\\d\\d"));
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.fragment_goods_info2_bar)).getChildCount());
        assertEquals("¥ 25.00", text(page, R.id.tv_add_shoppingcart2_price));

        tap(page, page.findViewById(R.id.goods_info_item3));
        // Tapping the third tab sets its text to 18sp, which is 18 × scaledDensity pixels, and
        // scrolls the content down.
        assertEquals(18 * page.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) page.findViewById(R.id.goods_info_item3)).getTextSize(), 0.01);
        assertTrue(page.findViewById(R.id.sv_goods_info).getScrollY() > 0);

        // Building MyEvaluateActivity from the returned intent shows that the intent carries what
        // the reviews page needs to load goods 1's reviews.
        MyEvaluateActivity reviews = Robolectric.buildActivity(MyEvaluateActivity.class,
                tap(page, page.findViewById(R.id.fragment_goods_info1_pj))).setup().get();
        TestServer.await(() -> ((RecyclerView) reviews.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        layout(reviews);
        assertEquals("很甜", text(reviews, R.id.item_my_evaluate_content));
        tap(page, page.findViewById(R.id.goods_info_back));
        assertTrue(page.isFinishing());

        // A flash-sale goods: the session's price, its countdown, the share left and the session's list.
        GoodDetailActivity sale = open(2);
        assertEquals("¥ 9.90", text(sale, R.id.goods_info_market_price));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, sale.findViewById(R.id.layout_goods_info1_timing).getVisibility());
        assertEquals("剩余67%", text(sale, R.id.tv_rate));
        // Countdown digits that are not all zero show the flash-sale session is still running
        // after one second.
        assertFalse((text(sale, R.id.time1) + text(sale, R.id.time2) + text(sale, R.id.time3)).equals("000000"));
        DiscountActivity list = Robolectric.buildActivity(DiscountActivity.class,
                tap(sale, sale.findViewById(R.id.layout_goods_info1_timing))).setup().get();
        // The adapter may still be null before the first answer, hence the null check before the
        // count.
        TestServer.await(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter() != null
                && ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);

        // Recreated (as on rotation), the page fills the page fragment it gets back.
        ActivityController<GoodDetailActivity> turned = Robolectric.buildActivity(GoodDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra(GoodDetailActivity.EXTRA_ID, 1)).setup();
        TestServer.await(() -> text(turned.get(), R.id.goods_info_name).length() > 0);
        // recreate destroys the activity and builds a new one; the second wait shows the new
        // instance fills its page again.
        turned.recreate();
        TestServer.await(() -> text(turned.get(), R.id.goods_info_name).length() > 0);

        // Goods the server doesn't know: the reviews entry waits for the goods.
        GoodDetailActivity unknown = Robolectric.buildActivity(GoodDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra(GoodDetailActivity.EXTRA_ID, 999)).setup().get();
        // Lets the request for the unknown goods finish before the tap, so the tap meets the
        // page's final state.
        TestServer.settle();
        // A null intent means no activity started: without loaded goods the reviews entry does
        // nothing.
        assertEquals(null, tap(unknown, unknown.findViewById(R.id.fragment_goods_info1_pj)));
    }

    /** Starting a group and joining one both go on to the order with the group's extras. */
    @Test
    public void groupBuys() {
        // The master from up() is still logged in, so tapping their own group gives a toast
        // instead of opening it.
        GoodDetailActivity own = open(1);
        tap(own, own.findViewById(R.id.fragment_goods_info1_pintuan_item1));
        assertEquals("不能加入自己发起的拼单", ShadowToast.getTextOfLatestToast());

        TestServer.login("13900000001");
        GoodDetailActivity page = open(1);
        // The group-buy button opens the join dialog priced at the group price.
        tap(page, page.findViewById(R.id.tv_add_shoppingcart2));
        assertEquals("¥ 25.00", text(dialog(), R.id.dialog_groupon_join_price));
        Intent start = tap(page, dialog().findViewById(R.id.dialog_groupon_join_ok));
        assertEquals(ConfirmOrderActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("1", start.getStringExtra("GOODSID"));
        assertEquals("1", start.getStringExtra("num"));
        // Starting a group sends GROUPID "0"; joining group 77 below sends "77".
        assertEquals("0", start.getStringExtra("GROUPID"));
        assertEquals("11", start.getStringExtra("sku_id"));
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, start).setup().get();
        // The order page loads its amount from the server, so it is awaited rather than read at
        // once.
        TestServer.await(() -> text(order, R.id.tv_confirm_order_pay_money).equals("¥33.00"));

        // Opens the list of open groups; its first entry is group 77, whose own dialog leads
        // through its OK button to the join dialog.
        tap(page, page.findViewById(R.id.fragment_goods_info1_more));
        assertEquals("2人正在拼单", text(dialog(), R.id.dialog_assemble_count));
        tap(page, ((ViewGroup) dialog().findViewById(R.id.dialog_assemble_bar)).getChildAt(0));
        assertEquals("参与13900000002的拼团", text(dialog(), R.id.dialog_assemble_next_t1));
        assertEquals("已拼2人", text(dialog(), R.id.dialog_assemble_next_t5));
        assertEquals(1, ((ViewGroup) dialog().findViewById(R.id.dialog_assemble_next_person)).getChildCount());
        tap(page, dialog().findViewById(R.id.dialog_get_coupon_ok));
        Intent join = tap(page, dialog().findViewById(R.id.dialog_groupon_join_ok));
        assertEquals("77", join.getStringExtra("GROUPID"));

        // A group-buy goods whose answer has no group buy: neither button opens the join dialog.
        Store.goods(1).remove("groupon");
        GoodDetailActivity bare = open(1);
        // Kept so that, if neither tap opens a dialog, the latest dialog is still this same
        // object.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        tap(bare, bare.findViewById(R.id.tv_add_shoppingcart1));
        tap(bare, bare.findViewById(R.id.tv_add_shoppingcart2));
        assertTrue(shown == ShadowDialog.getLatestDialog());
    }

    @Test
    public void favourite() {
        // The user is kept to check who owns the stored favourite.
        Store.User me = TestServer.login("13900000001");
        GoodDetailActivity page = open(2);
        assertEquals("收藏", text(page, R.id.tv_good_detail_collect));
        tap(page, page.findViewById(R.id.layout_good_detail_collect));
        // Collecting goes through the server, so the label change is awaited.
        TestServer.await(() -> "已收藏".equals(text(page, R.id.tv_good_detail_collect)));
        assertEquals(me.id, Store.favorites.get(0).userId);
        // A fresh page shows the favourite state the server now reports, not the first page's
        // local state.
        GoodDetailActivity again = open(2);
        assertEquals("已收藏", text(again, R.id.tv_good_detail_collect));
        tap(again, again.findViewById(R.id.layout_good_detail_collect));
        TestServer.await(() -> "收藏".equals(text(again, R.id.tv_good_detail_collect)) && "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Store.favorites.isEmpty());
    }

    /** Goods 4 is out of stock: the button asks for, then drops, an arrival reminder. */
    @Test
    public void arrivalReminder() {
        TestServer.login("13900000001");
        GoodDetailActivity page = open(4);
        // Goods 4 is out of stock, so the cart button offers an arrival reminder instead.
        assertEquals("到货提醒", text(page, R.id.tv_add_shoppingcart));
        tap(page, page.findViewById(R.id.tv_add_shoppingcart));
        TestServer.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消提醒", text(page, R.id.tv_add_shoppingcart));
        GoodDetailActivity again = open(4);
        assertEquals("取消提醒", text(again, R.id.tv_add_shoppingcart));
        tap(again, again.findViewById(R.id.tv_add_shoppingcart));
        TestServer.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("到货提醒", text(again, R.id.tv_add_shoppingcart));
    }

    /** A guest is asked to log in (event 7); a user's share goes to Android's chooser. */
    @Test
    public void share() {
        // Logging out makes the share tap meet a guest.
        com.pelvalio.mall.utils.LoginUtil.logout(RuntimeEnvironment.getApplication());
        EventBusUtil.register(this);
        GoodDetailActivity page = open(1);
        // Null means the guest's tap started no activity.
        assertEquals(null, tap(page, page.findViewById(R.id.goods_info_share)));
        assertTrue(codes.contains(7));
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());

        // The login happens after the page opened, yet the next tap sees it, so the login check
        // runs at tap time.
        TestServer.login("13900000001");
        tap(page, page.findViewById(R.id.goods_info_share));
        assertEquals("脆甜多汁", text(dialog(), R.id.dialog_share_desc));
        // The dialog's OK starts Android's chooser, which wraps the send intent in EXTRA_INTENT.
        Intent chooser = tap(page, dialog().findViewById(R.id.dialog_share_ok));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("红富士苹果", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text ends with the server's detail path for goods 1.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("api/goods/detail/1"));
    }
}
