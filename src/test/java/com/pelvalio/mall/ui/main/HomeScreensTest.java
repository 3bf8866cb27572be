package com.pelvalio.mall.ui.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.support.v7.app.AppCompatActivity;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.classify.GoodSortActivity;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.ui.index.AssembleActivity;
import com.pelvalio.mall.ui.index.DiscountActivity;
import com.pelvalio.mall.ui.theme.SpecialEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home area against the stand-in server: the home tab with its routes, the category and draw
 * tabs, and the goods lists of a category, a feature, a flash-sale session and the group buys.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void up() throws Exception {
        TestServer.start();
    }

    /** Lays the screen out as a phone would, so the rows exist. */
    private static void layout(View root) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void homeTab() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final IndexItem1Fragment home = new IndexItem1Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final RecyclerView rvIndex = home.getView().findViewById(R.id.rv_index);
        TestServer.await(() -> rvIndex.getAdapter().getItemCount() == 3);
        final RecyclerView sort = home.getView().findViewById(R.id.rv_sort);
        TestServer.await(() -> sort.getAdapter().getItemCount() == 10);
        layout(host.getWindow().getDecorView());
        TestServer.await(() -> home.getView().findViewById(R.id.header_index_qg_bar).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.layout_group_buying).getVisibility());
        assertEquals("进行中", ((TextView) home.getView().findViewById(R.id.header_index_qg_t1)).getText().toString());
        assertEquals("20:00", ((TextView) home.getView().findViewById(R.id.header_index_qg_t4)).getText().toString());
        assertEquals("¥9.90", ((TextView) home.getView().findViewById(R.id.header_index_qg_price1)).getText().toString());
        assertTrue(IndexItem1Fragment.drawLinkUrl.endsWith("api/sys/draw"));
        // "全部分类" selects the category tab.
        sort.findViewHolderForAdapterPosition(9).itemView.performClick();
        Intent all = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1, all.getIntExtra("index", 0));
        sort.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent cat = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodSortActivity.class.getName(), cat.getComponent().getClassName());
        assertEquals(2, cat.getIntExtra("id", 0));
        // feature row
        rvIndex.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent fe = shadowOf(host).getNextStartedActivity();
        assertEquals(SpecialEventActivity.class.getName(), fe.getComponent().getClassName());
        assertEquals("1", fe.getStringExtra("feature_id"));
        home.getView().findViewById(R.id.header_index_qg).performClick();
        Intent dis = shadowOf(host).getNextStartedActivity();
        assertEquals("1", dis.getStringExtra("time_id"));
        home.getView().findViewById(R.id.header_index_pt).performClick();
        assertEquals(AssembleActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        home.getView().findViewById(R.id.fl_index_please_seladdress).performClick();
        assertEquals(1, shadowOf(host).getNextStartedActivity().getIntExtra("mode", 0));
        // draw tab
        DrawFragment draw = new DrawFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, draw).commitNow();
        draw.refresh();
        assertEquals(IndexItem1Fragment.drawLinkUrl, shadowOf((WebView) draw.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        // category tab
        ClassifyFragment classify = new ClassifyFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, classify).commitNow();
        final RecyclerView left = classify.getView().findViewById(R.id.rv_classify_left);
        final RecyclerView right = classify.getView().findViewById(R.id.rv_classify_right);
        TestServer.await(() -> left.getAdapter().getItemCount() == 10);
        assertEquals(2, right.getAdapter().getItemCount());
        layout(host.getWindow().getDecorView());
        left.findViewHolderForAdapterPosition(2).itemView.performClick();
        layout(host.getWindow().getDecorView());
        right.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent child = shadowOf(host).getNextStartedActivity();
        assertEquals(32, child.getIntExtra("id", 0));
        assertEquals("鸡肉", child.getStringExtra("name"));
    }

    @Test
    public void goodsLists() throws Exception {
        TestServer.login("13900000001");
        GoodSortActivity sortAct = Robolectric.buildActivity(GoodSortActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodSortActivity.class).putExtra("id", 1).putExtra("name", "水果")).setup().get();
        final RecyclerView rv = sortAct.findViewById(R.id.recyclerView);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 4);
        layout(sortAct.getWindow().getDecorView());
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cover).getVisibility());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_shop_good_car).performClick();
        TestServer.await(() -> "已加入购物车".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent d = shadowOf(sortAct).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), d.getComponent().getClassName());
        assertEquals(2, d.getIntExtra(GoodDetailActivity.EXTRA_ID, 0));

        SpecialEventActivity special = Robolectric.buildActivity(SpecialEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialEventActivity.class).putExtra("feature_id", "1")).setup().get();
        final RecyclerView rv2 = special.findViewById(R.id.recyclerView);
        TestServer.await(() -> rv2.getAdapter().getItemCount() == 3);
        layout(special.getWindow().getDecorView());
        rv2.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(5, shadowOf(special).getNextStartedActivity().getIntExtra(GoodDetailActivity.EXTRA_ID, 0));

        DiscountActivity discount = Robolectric.buildActivity(DiscountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class).putExtra("time_id", "1")).setup().get();
        final RecyclerView rv3 = discount.findViewById(R.id.recyclerView);
        TestServer.await(() -> rv3.getAdapter() != null && rv3.getAdapter().getItemCount() == 3);
        layout(discount.getWindow().getDecorView());
        assertEquals("剩余25%", ((TextView) rv3.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_shop_good_num)).getText().toString());
        rv3.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(9, shadowOf(discount).getNextStartedActivity().getIntExtra(GoodDetailActivity.EXTRA_ID, 0));

        AssembleActivity assemble = Robolectric.buildActivity(AssembleActivity.class).setup().get();
        final RecyclerView rv4 = assemble.findViewById(R.id.recyclerView);
        TestServer.await(() -> rv4.getAdapter().getItemCount() == 3);
        layout(assemble.getWindow().getDecorView());
        rv4.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(8, shadowOf(assemble).getNextStartedActivity().getIntExtra(GoodDetailActivity.EXTRA_ID, 0));
    }
}
