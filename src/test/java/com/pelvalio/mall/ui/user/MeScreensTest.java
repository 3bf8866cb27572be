package com.pelvalio.mall.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.adapter.TradeMsgAdapter;
import com.pelvalio.mall.ui.msg.MsgActivity;
import com.pelvalio.mall.ui.user.coupon.CouponListActivity;
import com.pelvalio.mall.utils.LoginUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab's own screens against the stand-in server: personal info, change of the phone
 * number, messages, coupons by state.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /** Collects the events posted on the app's bus. */
    public static class Events {
        final List<EventMessage> messages = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            messages.add(message);
        }

        Object data(int code) {
            for (EventMessage m : messages) {
                if (m.getCode() == code) {
                    return m.getData();
                }
            }
            return null;
        }
    }

    private final Events events = new Events();
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private PrintStream stdout;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13800000001");
        EventBusUtil.register(events);
        stdout = System.out;
        System.setOut(new PrintStream(serverLog, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        EventBusUtil.unregister(events);
        LoginUtil.logout(null);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; idling afterwards lets ButterKnife's click debouncing accept the next tap. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen draw its frames, so that lists lay out their rows. */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void personalInfoShowsTheUserAndSavesTheNickname() {
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestServer.await(() -> "13800000001".equals(text(a, R.id.tv_phone)));
        assertEquals("13800000001", text(a, R.id.et_nickname));

        type(a, R.id.et_nickname, "");
        click(a, R.id.tv_save_nickname);
        TestServer.await(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.et_nickname, "小明");
        click(a, R.id.tv_save_nickname);
        TestServer.await(() -> "小明".equals(events.data(8)));
        assertEquals("小明", user.username);

        click(a, R.id.layout_phone);
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalInfoUploadsAndSavesThePickedAvatar() throws Exception {
        PersonalInfoActivity a = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestServer.await(() -> "13800000001".equals(text(a, R.id.tv_phone)));
        click(a, R.id.layout_avatar);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestServer.await(() -> events.data(21) != null);
        assertTrue(user.avatar.startsWith("http://127.0.0.1:8321/files/"));
        assertEquals(user.avatar, events.data(21));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePhoneTakesTheCodeOfTheNewNumber() {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ChangePhoneActivity a = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        type(a, R.id.editText, "13900000009");
        click(a, R.id.textView);
        Pattern p = Pattern.compile("SMS code for 13900000009 \\(change_mobile\\): (\\d{6})");
        TestServer.await(() -> p.matcher(serverLog.toString()).find());
        Matcher m = p.matcher(serverLog.toString());
        assertTrue(m.find());

        type(a, R.id.editText1, "x" + m.group(1));
        click(a, R.id.tv_loginout);
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.editText1, m.group(1));
        click(a, R.id.tv_loginout);
        TestServer.await(a::isFinishing);
        assertEquals("13900000009", user.mobile);
        assertEquals("13900000009", events.data(10));
        assertEquals("13900000009", text(info, R.id.tv_phone));
    }

    @Test
    public void messagesShowSystemAndTradeMessagesOfTheUser() {
        Store.grantCoupon(user.id, 3);
        Store.addTradeMsg(user.id, "", "订单已发货", "订单A1已发货，请注意查收", "A1");
        Store.addSystemMsg(user.id + 1, "别人的消息");
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        frames();
        assertEquals("您获得了一张优惠券：购物返券", ((TextView) list.getChildAt(0).findViewById(R.id.tv_system_msg_msg)).getText().toString());

        TabLayout tabs = a.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        TestServer.await(() -> list.getAdapter() instanceof TradeMsgAdapter && list.getAdapter().getItemCount() == 1);
        frames();
        assertEquals("订单已发货", ((TextView) list.getChildAt(0).findViewById(R.id.tv_trade_msg_status)).getText().toString());
        assertEquals("A1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_trade_msg_num)).getText().toString());
    }

    @Test
    public void couponsByState() {
        Store.grantCoupon(user.id, 1);
        Store.grantCoupon(user.id, 3).status = 1;
        Store.grantCoupon(user.id, 2).endTime = "2000-01-01";
        Store.grantCoupon(user.id + 1, 1);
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
            TestServer.await(() -> list.getChildCount() > 0 && title.equals(text(list.getChildAt(0), R.id.tv_item_coupon_title)));
            frames();
            assertEquals(2, list.getAdapter().getItemCount());
        }
        assertEquals("9.0折", text(list.getChildAt(0), R.id.tv_item_coupon_money));
    }
}
