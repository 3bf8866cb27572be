/*
 * Tests the profile screen, system messages and the coupon tabs against the server. The profile
 * test checks that each edit reaches the server's user and the me tab. Because the server prints
 * SMS codes to standard output, setUp routes System.out into serverLog so the change-phone code
 * can be read from it. tearDown restores the saved stream after settle and logs out.
 */
package com.pelvalio.mall.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.msg.MsgActivity;
import com.pelvalio.mall.ui.user.coupon.CouponListActivity;
import com.pelvalio.mall.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.pelvalio.mall.ui.user.Screens.click;
import static com.pelvalio.mall.ui.user.Screens.text;
import static com.pelvalio.mall.ui.user.Screens.type;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab's own screens against the stand-in server: the profile (its edits reach the me tab),
 * system messages, coupons by state.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Collects everything printed while a test runs, including the SMS lines the phone change
     * reads back.
     */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private PrintStream stdout;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13800000001");
        // The real stream is kept here so that tearDown can put it back; otherwise later output
        // would go on collecting in this buffer.
        stdout = System.out;
        System.setOut(new PrintStream(serverLog, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        TestServer.settle();
        System.setOut(stdout);
        LoginUtil.logout(null);
    }

    /** Lets the screen draw its frames, so that lists lay out their rows. */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void profileEditsReachTheMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.nav_item_me);
        PersonalInfoActivity a = Screens.open(main, R.id.layout_user, PersonalInfoActivity.class);
        // The profile and the me tab fill from separate answers, so the test waits for both.
        TestServer.await(() -> "13800000001".equals(text(a, R.id.tv_phone)) && "13800000001".equals(text(main, R.id.tv_user_name)));
        assertEquals("13800000001", text(a, R.id.et_nickname));

        // An empty nickname is rejected, and the test waits for the toast.
        type(a, R.id.et_nickname, "");
        click(a, R.id.tv_save_nickname);
        TestServer.await(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_nickname, "小明");
        click(a, R.id.tv_save_nickname);
        TestServer.await(() -> "小明".equals(text(main, R.id.tv_user_name)));
        // The new nickname reaches both the me tab and the server's record of the user.
        assertEquals("小明", user.username);

        // The avatar: a content URI from Android's picker, uploaded, then saved.
        click(a, R.id.layout_avatar);
        // Tapping the avatar starts the system content picker for a result; the shadow hands back
        // that request.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/9");
        // The content resolver is given one byte to return for this URI, so the upload has known
        // content.
        shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{9}));
        // The picked URI comes back the way a real picker returns its result.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The avatar becomes an http address only after the upload and the profile save have both
        // finished.
        TestServer.await(() -> user.avatar.startsWith("http"));
        // The stored file's key is the text after "files/" in the avatar address; the offset 6 is
        // the length of "files/". An address ending in files/a1 gives the key a1, whose bytes must
        // equal the single byte 9.
        assertArrayEquals(new byte[]{9}, Store.files.get(user.avatar.substring(user.avatar.indexOf("files/") + 6)));

        ChangePhoneActivity phone = Screens.open(a, R.id.layout_phone, ChangePhoneActivity.class);
        type(phone, R.id.editText, "13900000009");
        click(phone, R.id.textView);
        // Group 1 captures the six-digit code the server prints for this number and purpose.
        Pattern p = Pattern.compile("SMS code for 13900000009 \\(change_mobile\\): (\\d{6})");
        TestServer.await(() -> p.matcher(serverLog.toString()).find());
        // The match is redone outside the lambda, because the awaited condition keeps no matcher.
        Matcher m = p.matcher(serverLog.toString());
        assertTrue(m.find());
        // The leading x makes the code wrong, so the server's error toast is expected.
        type(phone, R.id.editText1, "x" + m.group(1));
        click(phone, R.id.tv_loginout);
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(phone, R.id.editText1, m.group(1));
        click(phone, R.id.tv_loginout);
        TestServer.await(phone::isFinishing);
        // The new mobile must reach the server's user, the profile screen and the me tab.
        assertEquals("13900000009", user.mobile);
        assertEquals("13900000009", text(a, R.id.tv_phone));
        assertEquals("13900000009", text(main, R.id.tv_user_phone));
    }

    @Test
    public void systemMessagesOfTheUser() {
        // Granting a coupon adds a system message for this user, and that message is the one
        // expected in the list.
        Store.grantCoupon(user.id, 3);
        // A message for another user id must not appear, so the list holds exactly one item.
        Store.addSystemMsg(user.id + 1, "别人的消息");
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        frames();
        assertEquals("您获得了一张优惠券：购物返券", rowText(list.getChildAt(0), R.id.tv_system_msg_msg));
    }

    @Test
    public void couponsByState() {
        Store.grantCoupon(user.id, 1);
        // Three states for this user: coupon 1 stays unused, coupon 3 is marked used, and coupon 2
        // is made expired with a past end date. Coupon 1 granted to another user must not show on
        // any tab.
        Store.grantCoupon(user.id, 3).status = 1;
        Store.grantCoupon(user.id, 2).endTime = "2000-01-01";
        Store.grantCoupon(user.id + 1, 1);
        // The tab titles take their counts from these extras, not from the server, so they are
        // checked right after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class)
                .putExtra("unuse_coupon_count", 1).putExtra("use_coupon_count", 1).putExtra("over_coupon_count", 1);
        CouponListActivity a = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals("未使用(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("已使用(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("已过期(1)", tabs.getTabAt(2).getText().toString());
        RecyclerView list = a.findViewById(R.id.recycler_view);

        String[] titles = {"新人满减券", "购物返券", "新人折扣券"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            final String title = titles[tab];
            // Each tab loads its own list. The test waits until the first row shows that tab's
            // coupon, then expects the one coupon plus the footer.
            TestServer.await(() -> list.getChildCount() > 0 && title.equals(rowText(list.getChildAt(0), R.id.tv_item_coupon_title)));
            frames();
            assertEquals(2, list.getAdapter().getItemCount());
        }
        // After the loop the expired tab is selected, and its discount coupon shows its rate as a
        // discount.
        assertEquals("9.0折", rowText(list.getChildAt(0), R.id.tv_item_coupon_money));
    }
}
