/*
 * Exercises login, registration, password reset, password change and logout through the same
 * screens a user would tap. The server keeps each user's state in the Store, and the app keeps its
 * login in LoginUtil. serverUser creates a server account and clears the app's login, so a test
 * can then log in through the UI. setUp logs out before each test, and the after-method waits for
 * outstanding calls with settle.
 */
package com.pelvalio.mall.ui.user;

import android.view.View;
import android.widget.TextView;

import com.commonlibrary.widget.TitleBarLayout;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.sys.WebDataViewActivity;
import com.pelvalio.mall.utils.CartManager;
import com.pelvalio.mall.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.UserApi;

import static com.pelvalio.mall.ui.user.Screens.click;
import static com.pelvalio.mall.ui.user.Screens.meTab;
import static com.pelvalio.mall.ui.user.Screens.open;
import static com.pelvalio.mall.ui.user.Screens.text;
import static com.pelvalio.mall.ui.user.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account jobs against the stand-in server, entered where the app enters them: login from
 * the me tab, register and password reset from login, logout and password change from settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Every test starts logged out on the app's side, whatever the previous test left behind.
        LoginUtil.logout(null);
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    /** A server user with the password 123456, not logged in on the app's side. */
    private static Store.User serverUser(String mobile) {
        Store.User user = TestServer.login(mobile);
        LoginUtil.logout(null);
        return user;
    }

    @Test
    public void loginFromTheMeTab() {
        serverUser("13800000001");
        MainActivity main = meTab();
        // Tapping the collection entry while logged out opens the login screen instead of the
        // collection.
        LoginActivity login = open(main, R.id.tv_collection, LoginActivity.class);
        type(login, R.id.et_mobile, "13800000001");
        type(login, R.id.et_pass, "wrong1");
        click(login, R.id.tv_login);
        // The wrong password is rejected by the server, so the test waits for the toast and then
        // checks that no login was stored.
        TestServer.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtil.isLogin());

        type(login, R.id.et_pass, "123456");
        click(login, R.id.tv_login);
        // A successful login is seen on the me tab behind the login screen, and the login screen
        // then finishes.
        TestServer.await(() -> "13800000001".equals(text(main, R.id.tv_user_name)));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeFromLogin() {
        MainActivity main = meTab();
        // start returns the controller rather than the activity, so the test can later pause and
        // resume the login screen as if registration had been on top of it.
        ActivityController<LoginActivity> login = Screens.start(main, main.findViewById(R.id.tv_setting), LoginActivity.class);
        RegistActivity reg = open(login.get(), R.id.tv_regist, RegistActivity.class);
        // Pausing login mirrors the app's own order of events when the register screen comes to
        // the front.
        login.pause();
        type(reg, R.id.et_mobile, "13800000002");
        click(reg, R.id.tv_getCode);
        // The countdown appears only once the code request has been answered.
        TestServer.await(() -> reg.findViewById(R.id.countdownView).getVisibility() == View.VISIBLE);
        // The server stores each sent code under the purpose, a colon and the mobile number, and
        // the test reads it back to type it in.
        type(reg, R.id.et_code, UserApi.codes.get("register_mobile:13800000002"));
        type(reg, R.id.et_pass, "abc123");
        click(reg, R.id.tv_regist);
        TestServer.await(reg::isFinishing);
        // Registering also logs the new user in on the app's side, with the server's id for that
        // mobile.
        assertEquals(Store.userByMobile("13800000002").id, LoginUtil.getUserId());

        // Back on the login screen: it closes and the me tab shows the new user (event 5).
        login.resume();
        assertTrue(login.get().isFinishing());
        TestServer.await(() -> "用户0002".equals(text(main, R.id.tv_user_name)));
    }

    /** The register screen's agreement link, and its title bar's "登录" back to login. */
    @Test
    public void registerLinks() {
        // The register screen is built on its own, because these links don't depend on where it
        // was opened from.
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        assertEquals("platform_agreement", open(reg, R.id.tv_role, WebDataViewActivity.class).getIntent().getStringExtra("type"));
        // The title bar action is called directly instead of through a view tap.
        reg.onTitleBarAction(TitleBarLayout.Action.RIGHT);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void forgotPasswordFromLogin() {
        Store.User u = serverUser("13800000004");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPassActivity a = open(login, R.id.tv_forget, ForgetPassActivity.class);
        type(a, R.id.et_mobile, "13800000004");
        click(a, R.id.tv_getCode);
        // The code button hides once the code request has been answered.
        TestServer.await(() -> a.findViewById(R.id.tv_getCode).getVisibility() == View.GONE);
        type(a, R.id.et_code, UserApi.codes.get("find_password_mobile:13800000004"));
        type(a, R.id.et_pass, "new222");
        // The confirmation deliberately differs from the password to trigger the mismatch check.
        type(a, R.id.et_pass_agagin, "new333");
        click(a, R.id.tv_submit);
        // The mismatch is caught before any request, so the toast is read straight away.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_pass_agagin, "new222");
        click(a, R.id.tv_submit);
        TestServer.await(a::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // The reset is checked on the server's own user record.
        assertEquals("new222", u.password);
    }

    @Test
    public void changePasswordFromSettings() {
        Store.User u = TestServer.login("13800000005");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ChangePassActivity a = open(settings, R.id.layout_account, ChangePassActivity.class);
        type(a, R.id.et_pass_orgin, "123456");
        type(a, R.id.et_pass, "654321");
        // A confirmation that differs by one digit triggers the mismatch check, which runs before
        // the request like the reset's check.
        type(a, R.id.et_pass_agagin, "654320");
        click(a, R.id.tv_submit);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_pass_agagin, "654321");
        click(a, R.id.tv_submit);
        TestServer.await(a::isFinishing);
        assertEquals("654321", u.password);
        // Changing the password keeps the app logged in.
        assertTrue(LoginUtil.isLogin());
    }

    @Test
    public void logoutFromSettingsClearsTheMeTabAndTheBadge() {
        TestServer.login("13800000006");
        MainActivity main = meTab();
        // A cart item makes the cart badge visible, so the test can check that logout clears it.
        CartManager.getInstance().addToCart(main, 1, 1, null);
        TextView badge = main.findViewById(R.id.nav_item_cart).findViewById(R.id.nav_tv_dot);
        // Both the badge and the user name arrive through server answers, and the test waits for
        // both before opening settings.
        TestServer.await(() -> badge.getVisibility() == View.VISIBLE && "13800000006".equals(text(main, R.id.tv_user_name)));
        SettingActivity settings = open(main, R.id.tv_setting, SettingActivity.class);
        click(settings, R.id.tv_loginout);
        // The confirm click idles the main looper. Logout, the settings screen finishing and the
        // me tab reset are therefore expected to be complete without any waiting.
        Screens.confirm();
        assertFalse(LoginUtil.isLogin());
        assertTrue(settings.isFinishing());
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        assertEquals(View.GONE, badge.getVisibility());
    }
}
