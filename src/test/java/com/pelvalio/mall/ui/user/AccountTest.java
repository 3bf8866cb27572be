package com.pelvalio.mall.ui.user;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.TitleBarLayout;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.base.UserManager;
import com.pelvalio.mall.utils.LoginUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens against the stand-in server: login, register with an SMS code, reset and
 * change of the password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Collects the event codes posted on the app's bus. */
    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            codes.add(message.getCode());
        }
    }

    private final Events events = new Events();
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        LoginUtil.logout(null);
        EventBusUtil.register(events);
        stdout = System.out;
        System.setOut(new PrintStream(serverLog, true, "UTF-8"));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        EventBusUtil.unregister(events);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap; idling afterwards lets ButterKnife's click debouncing accept the next tap. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The code the server printed in place of an SMS, once the screen has the answer. */
    private String smsCode(Activity a, String mobile, String type) throws Exception {
        TestServer.await(() -> a.findViewById(R.id.tv_getCode).getVisibility() == View.GONE);
        Pattern p = Pattern.compile("SMS code for " + mobile + " \\(" + type + "\\): (\\d{6})");
        TestServer.await(() -> {
            try {
                return p.matcher(serverLog.toString("UTF-8")).find();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Matcher m = p.matcher(serverLog.toString("UTF-8"));
        assertTrue(m.find());
        return m.group(1);
    }

    private static Store.User serverUser(String mobile, String password) {
        Store.User u = new Store.User();
        u.id = Store.nextId();
        u.mobile = mobile;
        u.password = password;
        u.username = mobile;
        u.imToken = "im-" + mobile;
        Store.users.put(u.id, u);
        return u;
    }

    @Test
    public void loginStoresTheLoginPostsEvent5AndCloses() {
        Store.User u = serverUser("13800000001", "secret1");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(a, R.id.et_mobile, "13800000001");
        type(a, R.id.et_pass, "wrong1");
        click(a, R.id.tv_login);
        TestServer.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtil.isLogin());

        type(a, R.id.et_pass, "secret1");
        click(a, R.id.tv_login);
        TestServer.await(LoginUtil::isLogin);
        assertEquals(u.id, LoginUtil.getUserId());
        assertEquals("im-13800000001", UserManager.getInstance().getImToken());
        assertEquals(u.id, (int) Store.tokens.get(UserManager.getInstance().getToken()));
        assertTrue(events.codes.contains(5));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginLinksOpenRegisterAndForgotPassword() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.tv_regist);
        assertEquals(RegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.tv_forget);
        assertEquals(ForgetPassActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithTheSmsCodeLogsIn() throws Exception {
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(a, R.id.et_mobile, "13800000002");
        click(a, R.id.tv_getCode);
        String code = smsCode(a, "13800000002", "register_mobile");
        assertEquals(View.VISIBLE, a.findViewById(R.id.countdownView).getVisibility());

        type(a, R.id.et_code, code);
        type(a, R.id.et_pass, "abc123");
        click(a, R.id.tv_regist);
        TestServer.await(LoginUtil::isLogin);
        Store.User u = Store.userByMobile("13800000002");
        assertEquals("abc123", u.password);
        assertEquals(u.id, LoginUtil.getUserId());
        assertTrue(a.isFinishing());

        // Back on the login screen, the new login closes it too and tells the app (event 5).
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertTrue(events.codes.contains(5));
    }

    @Test
    public void registersTitleBarLoginGoesBackToLogin() {
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        a.onTitleBarAction(TitleBarLayout.Action.RIGHT);
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerRefusesAWrongCode() throws Exception {
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(a, R.id.et_mobile, "13800000003");
        click(a, R.id.tv_getCode);
        smsCode(a, "13800000003", "register_mobile");
        type(a, R.id.et_code, "000000x");
        type(a, R.id.et_pass, "abc123");
        click(a, R.id.tv_regist);
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtil.isLogin());
    }

    @Test
    public void forgotPasswordResetsItWithTheSmsCode() throws Exception {
        Store.User u = serverUser("13800000004", "old111");
        ForgetPassActivity a = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(a, R.id.et_mobile, "13800000004");
        click(a, R.id.tv_getCode);
        String code = smsCode(a, "13800000004", "find_password_mobile");
        type(a, R.id.et_code, code);
        type(a, R.id.et_pass, "new222");
        type(a, R.id.et_pass_agagin, "new333");
        click(a, R.id.tv_submit);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_pass_agagin, "new222");
        click(a, R.id.tv_submit);
        TestServer.await(a::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertEquals("new222", u.password);
    }

    @Test
    public void changePasswordComparesTheConfirmFieldAndChecksTheOldPassword() {
        Store.User u = TestServer.login("13800000005");
        String token = UserManager.getInstance().getToken();
        ChangePassActivity a = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        type(a, R.id.et_pass_orgin, "123456");
        type(a, R.id.et_pass, "654321");
        type(a, R.id.et_pass_agagin, "654320");
        click(a, R.id.tv_submit);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_pass_orgin, "000000");
        type(a, R.id.et_pass_agagin, "654321");
        click(a, R.id.tv_submit);
        TestServer.await(() -> "原始密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.et_pass_orgin, "123456");
        click(a, R.id.tv_submit);
        TestServer.await(a::isFinishing);
        assertEquals("654321", u.password);
        assertEquals(token, UserManager.getInstance().getToken());
    }
}
