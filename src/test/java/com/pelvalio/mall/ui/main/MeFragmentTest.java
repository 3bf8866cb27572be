/*
 * Drives the main screen's me tab under Robolectric against TestServer and its Store. The test
 * seeds the Store with a logged-in user, coupons and orders before the activity is built. It then
 * waits for the tab to fill from the server's answers, checks the name, phone and order badges,
 * and taps every entry to check which screen it starts. Each test starts the server in setUp.
 * tearDown waits for outstanding calls with settle before logging out, so the next test begins
 * with no app-side login.
 */
package com.pelvalio.mall.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.msg.MsgActivity;
import com.pelvalio.mall.ui.sys.AboutActivity;
import com.pelvalio.mall.ui.sys.FeedBackActivity;
import com.pelvalio.mall.ui.user.CollectionActivity;
import com.pelvalio.mall.ui.user.PersonalInfoActivity;
import com.pelvalio.mall.ui.user.Screens;
import com.pelvalio.mall.ui.user.SettingActivity;
import com.pelvalio.mall.ui.user.address.AddressListActivity;
import com.pelvalio.mall.ui.user.coupon.CouponListActivity;
import com.pelvalio.mall.ui.user.dl.AgentSbActivity;
import com.pelvalio.mall.ui.user.me.MyIntegralActivity;
import com.pelvalio.mall.ui.user.me.wallet.MyWalletActivity;
import com.pelvalio.mall.ui.user.me.wallet.ZhListActivity;
import com.pelvalio.mall.ui.user.order.MyEvaluateActivity;
import com.pelvalio.mall.ui.user.order.MyOrderActivity;
import com.pelvalio.mall.ui.user.order.RepairActivity;
import com.pelvalio.mall.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

import static com.pelvalio.mall.ui.user.Screens.click;
import static com.pelvalio.mall.ui.user.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The me tab of the main screen against the stand-in server: the user, the badges and the entries. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Set by openMeTab and read by every click and text helper afterwards; it stays null until the
     * tab has been opened.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
        // Runs after settle, so no call made by this test is still being answered when the app's
        // login is cleared.
        LoginUtil.logout(null);
    }

    private void openMeTab() {
        // setup() takes the activity through create, start and resume, so the bottom navigation
        // exists before the me item is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.nav_item_me);
    }

    @Test
    public void showsTheUserAndTheBadgesAndOpensEveryEntry() {
        Store.User user = TestServer.login("13800000001");
        // The agent state 3 is what the test expects to turn tv_dl_text into the status text
        // awaited below.
        user.isAgent = 3;
        Store.grantCoupon(user.id, 1);
        Store.grantCoupon(user.id, 2);
        // The third coupon is marked with status 1. That leaves two coupons at status 0, which
        // gives the awaited "2张" and the unused count 2 later passed to the coupon screen; the one
        // coupon at status 1 gives the used count 1.
        Store.grantCoupon(user.id, 3).status = 1;
        // Seven orders by status: two at 0 give the pending-payment badge 2, one at 1 and one at 2
        // give the two badges of 1, and three at 3 give the uncommented badge 3. No order has any
        // other status, so the refund badge is expected to be GONE.
        for (int status : new int[]{0, 0, 1, 2, 3, 3, 3}) {
            Store.Order o = new Store.Order();
            o.id = Store.nextId();
            o.user = user.id;
            o.status = status;
            o.paidMillis = System.currentTimeMillis();
            o.goods.add(new Store.OrderGoods());
            Store.orders.put(o.id, o);
        }
        // The Store is seeded first because the tab asks the server for the user and the counts as
        // soon as it appears.
        openMeTab();
        // The user and the counts come in two answers.
        TestServer.await(() -> "2张".equals(text(main, R.id.me_coupon_num)) && "审核未通过".equals(text(main, R.id.tv_dl_text)));
        assertEquals("13800000001", text(main, R.id.tv_user_name));
        assertEquals("13800000001", text(main, R.id.tv_user_phone));
        assertEquals("2", text(main, R.id.tv_pending_payment));
        assertEquals("1", text(main, R.id.tv_wait_send_t));
        assertEquals("1", text(main, R.id.tv_send_order_count));
        assertEquals("3", text(main, R.id.tv_uncomment_order_count));
        assertEquals(View.GONE, main.findViewById(R.id.tv_refund_order_count).getVisibility());

        // Each pair holds a view id on the tab and the activity class that tapping it must start;
        // Screens.open asserts the class and builds the screen from the started intent.
        Object[][] entries = {{R.id.tv_myOrder, MyOrderActivity.class}, {R.id.tv_wait_pay, MyOrderActivity.class},
                {R.id.tv_wait_send, MyOrderActivity.class}, {R.id.tv_wait_check, MyOrderActivity.class},
                {R.id.tv_evaluate, MyOrderActivity.class}, {R.id.tv_my_evaluate, MyEvaluateActivity.class},
                {R.id.tv_coupon, CouponListActivity.class}, {R.id.tv_collection, CollectionActivity.class},
                {R.id.tv_setting, SettingActivity.class}, {R.id.tv_address, AddressListActivity.class},
                {R.id.tv_msg, MsgActivity.class}, {R.id.tv_feedback, FeedBackActivity.class},
                {R.id.tv_about, AboutActivity.class}, {R.id.tv_integral, MyIntegralActivity.class},
                {R.id.tv_wallet, MyWalletActivity.class}, {R.id.layout_user, PersonalInfoActivity.class},
                {R.id.tv_card, ZhListActivity.class}, {R.id.tv_service, RepairActivity.class},
                {R.id.tv_dl, AgentSbActivity.class}};
        for (Object[] entry : entries) {
            // The casts only undo the Object[] packing of the table.
            Activity screen = Screens.open(main, (Integer) entry[0], (Class<? extends Activity>) entry[1]);
            Intent started = screen.getIntent();
            // Only two entries carry state worth checking. The evaluate entry must open the order
            // list on page 4 of its pager, and the coupon entry must pass the counts seeded above
            // as extras. The default of -1 makes a missing extra fail the assertion.
            if ((Integer) entry[0] == R.id.tv_evaluate) {
                assertEquals(4, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
            } else if ((Integer) entry[0] == R.id.tv_coupon) {
                assertEquals(2, started.getIntExtra("unuse_coupon_count", -1));
                assertEquals(1, started.getIntExtra("use_coupon_count", -1));
            }
        }
        // The customer service of the shop's configuration.
        click(main, R.id.tv_kf);
        // The service entry shows a dialog instead of starting a screen, so it is checked through
        // the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
