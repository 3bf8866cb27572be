/*
 * Robolectric tests for MainActivity's home, category, draw and cart tabs and the goods lists the
 * home page opens, plus the static helpers layout, text and tap that GoodDetailTest also imports.
 * Each test starts TestServer, then openHome builds the main screen and waits until banners, the
 * flash-sale header and both home lists hold their answers. Tests tap views, take the returned
 * intent and build the next activity from it. An intent that leads back to the main screen is
 * handed to controller.newIntent, so MainActivity switches tabs. controller and main are shared
 * within a test, and main must be read again after a recreate.
 */
package com.pelvalio.mall.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.classify.GoodSortActivity;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.ui.index.AssembleActivity;
import com.pelvalio.mall.ui.index.DiscountActivity;
import com.pelvalio.mall.ui.sys.BrowserActivity;
import com.pelvalio.mall.ui.theme.SpecialEventActivity;
import com.pelvalio.mall.ui.user.address.AddressListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.Duration;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home, category and draw tabs of the main screen against the stand-in server, and the goods
 * lists the home page leads to, on to the detail page and the cart tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Kept for recreate and newIntent; after a recreate the old main instance is destroyed, so
     * main is read again from here.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void up() throws Exception {
        TestServer.start();
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    /** Lays the screen out as a phone would, so the rows exist. */
    public static void layout(Activity activity) {
        // Runs queued main-thread work first, so views added by it are measured too.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Exact 1080×1920 specs give every view a size; without this RecyclerView creates no view
        // holders and row() finds nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the view (ButterKnife's clicks wait for the looper between two taps). */
    public static Intent tap(Activity activity, View view) {
        // Idling before the click lets ButterKnife's click guard reset; idling after runs the work
        // the click posted, such as starting an activity.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric returns the next started intent and removes it from the queue, or null when
        // nothing started, which tests use to check that nothing opened.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position) {
        // Only rows laid out on screen have a view holder, so callers lay out first; callers also
        // tap each row's itemView.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(Activity activity, int id, int rows) {
        final RecyclerView list = activity.findViewById(id);
        // Waits for the exact row count, then lays out so those rows are bound and can be tapped.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        layout(activity);
        return list;
    }

    /** The app's main screen on its home tab, with the home page's answers in. */
    private void openHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The banner widget's first child is its ViewPager.
        final ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_index)).getChildAt(0);
        // The home page asks on creation and again on resume: both rounds must be in.
        TestServer.settle();
        // The home page counts as loaded once four banners exist and the flash-sale header is
        // visible.
        TestServer.await(() -> banners.getAdapter() != null
                && banners.getAdapter().getCount() == 4 && main.findViewById(R.id.header_index_qg_bar).getVisibility() == View.VISIBLE);
        list(main, R.id.rv_sort, 10);
        list(main, R.id.rv_index, 3);
    }

    /** Taps the banner's page once it shows. */
    private Intent tapBanner(int page) {
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_index)).getChildAt(0);
        // Jumping without animation (false) puts the pager at the page at once, so the layout that
        // follows sees its final scroll.
        banners.setCurrentItem(page, false);
        layout(main);
        // The pager's children are not in page order; the child whose left edge equals the pager's
        // scrollX is the page on screen.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                return tap(main, banners.getChildAt(i));
            }
        }
        // Fails the test if no child sits at the current scroll.
        throw new AssertionError("no page " + page);
    }

    @Test
    public void homeTabRoutesEachPart() throws Exception {
        openHome();
        // Each banner routes by its kind: banner 0 carries a category id, 1 a goods id (3), 2 a
        // feature id, 3 a link.
        assertEquals(1, tapBanner(0).getIntExtra("id", 0));
        assertEquals(3, tapBanner(1).getIntExtra(GoodDetailActivity.EXTRA_ID, 0));
        assertEquals("1", tapBanner(2).getStringExtra("feature_id"));
        Intent link = tapBanner(3);
        // Each link banner opens a page that the server serves as one.
        assertEquals("text/html; charset=utf-8", new URL(link.getStringExtra(BrowserActivity.URL_EXTRA)).openConnection().getContentType());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, link).setup().get();
        assertEquals(link.getStringExtra(BrowserActivity.URL_EXTRA), shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());

        RecyclerView grid = main.findViewById(R.id.rv_sort);
        // The grid's tenth cell (index 9) is the all-categories entry that categoryTab uses.
        assertEquals("全部分类", text(row(grid, 9), R.id.tv_item_classify));
        Intent category = tap(main, row(grid, 1));
        assertEquals(GoodSortActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("id", 0));

        // The running flash-sale session with its goods and countdown; the group buys on one page.
        assertEquals("进行中", text(main, R.id.header_index_qg_t1));
        assertEquals("20:00", text(main, R.id.header_index_qg_t4));
        assertEquals("¥9.90", text(main, R.id.header_index_qg_price1));
        // One idled second lets the session countdown tick before its digits are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse((text(main, R.id.header_index_qg_t7) + text(main, R.id.header_index_qg_t8)
                + text(main, R.id.header_index_qg_t9)).equals("000000"));
        assertEquals(2, tap(main, main.findViewById(R.id.layout_header_index_qg1)).getIntExtra(GoodDetailActivity.EXTRA_ID, 0));
        // A single indicator dot means all the group buys fit on one banner page.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.banner_indicator)).getChildCount());
        assertEquals("¥25.00", text(main, R.id.t2));
        assertEquals(1, tap(main, main.findViewById(R.id.item1)).getIntExtra(GoodDetailActivity.EXTRA_ID, 0));

        // Pulled down, the page shows the new answer: the group buy's new price, one session left.
        Store.goods(1).getAsJsonObject("groupon").addProperty("price", "22.00");
        Store.array("seckill").remove(1);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(main.findViewById(R.id.swipe_refresh_layout), "mListener")).onRefresh();
        // The null check on t2 guards the wait while the refreshed group-buy views are rebuilt.
        TestServer.await(() -> main.findViewById(R.id.t2) != null && text(main, R.id.t2).equals("¥22.00"));
        // With the second session removed from the store, its item is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.header_index_qg_item2).getVisibility());
        // Recreated (as on rotation), the home page comes back with its group buys.
        controller.recreate();
        // The recreated activity is a new instance, so main is reassigned before it is read.
        main = controller.get();
        TestServer.await(() -> main.findViewById(R.id.t2) != null && text(main, R.id.t2).equals("¥22.00"));

        Intent address = tap(main, main.findViewById(R.id.fl_index_please_seladdress));
        assertEquals(AddressListActivity.class.getName(), address.getComponent().getClassName());
        assertEquals(1, address.getIntExtra("mode", 0));
    }

    /** The feature, flash-sale and group-buy lists the home page opens; a row opens its goods. */
    @Test
    public void goodsListsOfTheHomePage() {
        openHome();
        // Row 1 of the home list opens a feature page, which lists three goods.
        Intent feature = tap(main, row((RecyclerView) main.findViewById(R.id.rv_index), 1));
        SpecialEventActivity special = Robolectric.buildActivity(SpecialEventActivity.class, feature).setup().get();
        RecyclerView rows = list(special, R.id.recyclerView, 3);
        assertEquals(5, tap(special, row(rows, 2)).getIntExtra(GoodDetailActivity.EXTRA_ID, 0));

        DiscountActivity discount = Robolectric.buildActivity(DiscountActivity.class,
                tap(main, main.findViewById(R.id.header_index_qg))).setup().get();
        rows = list(discount, R.id.recyclerView, 3);
        // Row 1 of the flash-sale list shows its share left.
        assertEquals("剩余25%", text(row(rows, 1), R.id.tv_shop_good_num));
        assertEquals(9, tap(discount, row(rows, 1)).getIntExtra(GoodDetailActivity.EXTRA_ID, 0));

        Intent groups = tap(main, main.findViewById(R.id.header_index_pt));
        assertEquals(AssembleActivity.class.getName(), groups.getComponent().getClassName());
        AssembleActivity assemble = Robolectric.buildActivity(AssembleActivity.class, groups).setup().get();
        rows = list(assemble, R.id.recyclerView, 3);
        assertEquals(8, tap(assemble, row(rows, 2)).getIntExtra(GoodDetailActivity.EXTRA_ID, 0));
    }

    /** "全部分类" selects the category tab; a child category there opens its goods. */
    @Test
    public void categoryTab() {
        openHome();
        Intent all = tap(main, row((RecyclerView) main.findViewById(R.id.rv_sort), 9));
        // newIntent delivers the intent to the existing MainActivity, which selects the category
        // tab.
        controller.newIntent(all);
        // Tab fragments are found by their class name as tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(ClassifyFragment.class.getName()).isVisible());
        RecyclerView left = list(main, R.id.rv_classify_left, 10);
        RecyclerView right = list(main, R.id.rv_classify_right, 2);
        // Tapping a left category reloads the right list, so the screen is laid out again before a
        // right row is tapped.
        tap(main, row(left, 2));
        layout(main);
        Intent child = tap(main, row(right, 1));
        assertEquals(32, child.getIntExtra("id", 0));
        assertEquals("鸡肉", child.getStringExtra("name"));
    }

    /** The draw banner (event 27) selects the draw tab, which loads the home page's draw link. */
    @Test
    public void drawTab() {
        openHome();
        // Tapping the draw banner selects the draw tab.
        tap(main, main.findViewById(R.id.image_header_single));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(DrawFragment.class.getName()).isVisible());
        // drawLinkUrl is a static field on IndexItem1Fragment, read here after the home page
        // loaded it.
        assertTrue(IndexItem1Fragment.drawLinkUrl.endsWith("api/sys/draw"));
        assertEquals(IndexItem1Fragment.drawLinkUrl, shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * A banner's category, a row's cart button, the row's detail page with its own cart dialog,
     * the badges of the detail page and the tab bar, and the cart icon back to the cart tab.
     */
    @Test
    public void categoryGoodsIntoTheCartTab() {
        // A logged-in user lets the cart actions go through and count on the badges.
        TestServer.login("13900000001");
        openHome();
        GoodSortActivity sort = Robolectric.buildActivity(GoodSortActivity.class, tapBanner(0)).setup().get();
        RecyclerView rows = list(sort, R.id.recyclerView, 4);
        assertEquals(View.VISIBLE, row(rows, 3).findViewById(R.id.cover).getVisibility());
        tap(sort, row(rows, 0).findViewById(R.id.iv_shop_good_car));
        // The tab bar's cart badge, captured once for the waits that follow.
        final View tabBadge = main.findViewById(R.id.nav_item_cart).findViewById(R.id.nav_tv_dot);
        // The first row's cart button adds one, so the badge reads 1.
        TestServer.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()) && "1".equals(text(tabBadge, R.id.nav_tv_dot)));

        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, tap(sort, row(rows, 0))).setup().get();
        TestServer.await(() -> text(detail, R.id.goods_info_name).equals("红富士苹果"));
        // The cart button opens the spec dialog: spec 1 is chosen and the amount raised from 1 to
        // 2, so the badges read 1 + 2 = 3 and the cart's second row shows 2.
        tap(detail, detail.findViewById(R.id.tv_add_shoppingcart1));
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup specs = dialog.findViewById(R.id.dialog_groupon_join_specs);
        tap(detail, specs.getChildAt(1));
        tap(detail, dialog.findViewById(R.id.dialog_groupon_join_plus));
        tap(detail, dialog.findViewById(R.id.dialog_groupon_join_ok));
        TestServer.await(() -> "3".equals(text(detail, R.id.tv_good_detail_num)));
        assertEquals("3", text(tabBadge, R.id.nav_tv_dot));

        // The cart icon finishes the detail page and returns the intent for the main screen.
        Intent cart = tap(detail, detail.findViewById(R.id.tv_good_detail_shopcar));
        assertTrue(detail.isFinishing());
        // Handing that intent to the main screen selects the cart tab.
        controller.newIntent(cart);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(ShopCartsFragment.class.getName()).isVisible());
        RecyclerView cartRows = list(main, R.id.rv_shopcar, 2);
        assertEquals("10斤装", text(row(cartRows, 1), R.id.tv_item_shopcar_spec));
        assertEquals("2", text(row(cartRows, 1), R.id.tv_item_shopcar_num));
    }
}
