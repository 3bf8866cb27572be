/*
 * Tests the favourites screen with rows the test writes into Store.favorites for the logged-in
 * user. The adapter's count includes one extra footer item, so two favourites show as three items.
 * The first test taps a row to open the goods and deletes a row through its swipe menu. The second
 * test swaps in a list answer with no list and checks that the rows already shown remain.
 */
package com.pelvalio.mall.ui.user;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.utils.LoginUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The favourites against the stand-in server: a row opens the goods, a swipe deletes it. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13800000001");
    }

    @After
    public void tearDown() {
        TestServer.settle();
        LoginUtil.logout(null);
    }

    /**
     * Moving the main looper's clock on by a second runs the delayed layout work, so the
     * RecyclerView has child views to read.
     */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The view showing this text inside the row, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The favourite goes straight into the Store with a fresh id, so the server lists it without
     * any request from the app.
     */
    private void favourite(int goods) {
        Store.Favorite f = new Store.Favorite();
        f.id = Store.nextId();
        f.userId = user.id;
        f.goodsId = goods;
        Store.favorites.add(f);
    }

    @Test
    public void favouritesOpenTheGoodsAndSwipeToDelete() {
        for (int goods : new int[]{1, 2}) {
            favourite(goods);
        }
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // 3 items are the two favourites plus the load-more footer.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        frames();
        View first = list.getChildAt(0);
        // The first row is expected to be goods 2, the favourite added last.
        assertEquals(Store.goods(2).get("name").getAsString(), text(first, R.id.item_collection_name));
        // The load-more footer has no delete menu.
        assertNull(find(list.getChildAt(2), "删除"));

        first.findViewById(R.id.item_collection_item).performClick();
        // The tap starts the goods detail with the goods id as an extra; the default of 0 makes a
        // missing extra fail.
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra(GoodDetailActivity.EXTRA_ID, 0));

        View delete = find(first, "删除");
        assertNotNull(delete);
        // Opened as a swipe leaves it: scrolled by the menu's width.
        first.scrollTo(first.getResources().getDimensionPixelSize(R.dimen.dp_70), 0);
        assertTrue(((SwipeMenuLayout) first).isRightMenuOpen());
        ((View) delete.getParent()).performClick();
        // The test first waits for the server to drop the favourite and then for the list to
        // shrink: 2 items are the remaining row plus the footer.
        TestServer.await(() -> Store.favorites.size() == 1);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, Store.favorites.get(0).goodsId);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    /** A later page that comes without its list: the rows shown stay. */
    @Test
    public void aLaterPageWithoutItsList() {
        // 20 favourites plus the footer give the 21 items awaited below.
        for (int i = 0; i < 20; i++) {
            favourite(1);
        }
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 21);
        // From here on, the list request is answered by an empty object, so the next page arrives
        // without its list.
        TestServer.answer("api/favorite/list", req -> Store.obj());
        // Scrolling to position 20, the footer, lets the list ask for its next page.
        list.scrollToPosition(20);
        frames();
        // settle waits until that page has been answered, so the count checked afterwards reflects
        // it.
        TestServer.settle();
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
