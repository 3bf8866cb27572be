/*
 * Starts the app as a user would, against TestServer, which is started before and settled after
 * every test. SplashActivity is built with or without location permission granted, and its ad, its
 * skip button and its countdown are driven through the main looper, which the tests idle by hand
 * to run timers. MainActivity is then checked for tab selection by intent extra and EventBus
 * codes, the cart badge, back-to-exit and the logged-in start. Some tests change Store.seed in
 * place (the open-screen ad, the Android version) before building a screen, so the server serves
 * those values. The first test also dumps the main screen's texts and an image of it.
 */
package com.pelvalio.mall.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.classify.GoodSortActivity;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.base.UserManager;
import com.pelvalio.mall.dialog.NewComerDialog;
import com.pelvalio.mall.ui.main.DrawFragment;
import com.pelvalio.mall.ui.main.IndexItem1Fragment;
import com.pelvalio.mall.ui.main.ShopCartsFragment;
import com.pelvalio.mall.ui.sys.BrowserActivity;
import com.pelvalio.mall.ui.sys.SplashActivity;
import com.pelvalio.mall.ui.theme.SpecialEventActivity;
import com.pelvalio.mall.ui.user.Screens;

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

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user starts it: the splash (the launcher) with its ad, then the main screen with
 * its tabs. `mvn -q test -Dtest=StartTest` is the README's start command: it prints the texts of
 * the main screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void up() throws Exception {
        TestServer.start();
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    /**
     * Both location permissions, granted together or handed to onRequestPermissionsResult
     * together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private SplashActivity splash(boolean granted) {
        if (granted) {
            // Granting before the splash is built means it never asks; without it, the splash
            // starts a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** A first start: the location question, granted; the ad; skip; the main screen. */
    @Test
    public void splashShowsTheAdAndSkipsToMain() throws Exception {
        final SplashActivity splash = splash(false);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Grant results of 0 are PERMISSION_GRANTED. The permissions were granted on the
        // application just before, so the splash sees them as granted.
        splash.onRequestPermissionsResult(111, LOCATION, new int[]{0, 0});
        TestServer.await(() -> splash.findViewById(R.id.image_welcome_match).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.jump_tv).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Skip opens the main screen and closes the splash.
        assertTrue(splash.isFinishing());

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        final RecyclerView home = activity.findViewById(R.id.rv_index);
        // More than one item in the home list means the server's home data has arrived before the
        // screen is captured.
        TestServer.await(() -> home.getAdapter().getItemCount() > 1);
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at 1080 by 1920 by hand, so the texts and the
        // drawing come from a full-size screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Main screen texts:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes the PNG into the target directory, relative to the directory the test runs in.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(texts.toString().contains("首页"));
    }

    /** A tap on the ad opens the main screen and, above it, the ad's target by its link_type. */
    @Test
    public void adTapOpensMainThenTheTarget() {
        Object[][] targets = {{"goods", "1", GoodDetailActivity.class}, {"category", "2", GoodSortActivity.class},
                {"feature", "1", SpecialEventActivity.class}, {"link", RuntimeEnvironment.getApplication().getString(R.string.base_url) + "api/sys/draw", BrowserActivity.class}};
        // Changes the first open-screen ad in the seed itself, so each pass of the loop serves the
        // next link_type and link_url.
        JsonObject ad = Store.seed.getAsJsonObject("banners").getAsJsonArray("open-screen").get(0).getAsJsonObject();
        for (Object[] target : targets) {
            ad.addProperty("link_type", (String) target[0]);
            ad.addProperty("link_url", (String) target[1]);
            final SplashActivity splash = splash(true);
            TestServer.await(() -> splash.findViewById(R.id.image_welcome_match).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.image_welcome_match).performClick();
            // The latest started screen comes first: the ad's target, opened after the main screen.
            assertEquals(((Class<?>) target[2]).getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // The countdown that was running no longer opens a second main screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void deniedLocationClosesTheSplash() {
        SplashActivity splash = splash(false);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // Results of −1 are PERMISSION_DENIED: the splash toasts and closes.
        splash.onRequestPermissionsResult(111, LOCATION, new int[]{-1, -1});
        assertEquals("没有相应权限", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // Denied for good (no rationale to show): the way to the app's settings.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five idle seconds start nothing, so a denied start never reaches the main screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    /** The main screen opens once: at the end of the ad's countdown; at a skip without an ad, whose 2 s timer then finds the splash closed. */
    @Test
    public void mainOpensOnce() {
        SplashActivity splash = splash(true);
        // Idles 100 ms per poll, so the ad's countdown advances until the splash closes by itself.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Replacing the open-screen list with an empty array makes the server answer without an
        // ad.
        Store.seed.getAsJsonObject("banners").add("open-screen", new JsonArray());
        SplashActivity bare = Robolectric.buildActivity(SplashActivity.class).setup().get();
        bare.findViewById(R.id.jump_tv).performClick();
        // The answer without an ad sets the 2 s timer: the one task left once the due ones ran.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Idles the due tasks on each poll until only a delayed one is left, which is the 2 s
            // timer.
            return !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
        });
        assertEquals(MainActivity.class.getName(), shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(bare).getNextStartedActivity());
    }

    /** The tab bar: the "index" extra and events 27, 30 select tabs; the cart badge follows event 23; 24 restarts. */
    @Test
    public void mainScreenTabsAndEvents() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Delivers the intent to the running activity; an "index" of 3 selects the cart tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("index", 3));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(ShopCartsFragment.class.getName()).isVisible());
        EventBusUtil.post(new EventMessage(27));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(DrawFragment.class.getName()).isVisible());
        EventBusUtil.post(new EventMessage(30));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(IndexItem1Fragment.class.getName()).isVisible());

        // Event 23 carries the cart count; 120 is above 99, so the badge shows 99+.
        EventBusUtil.post(new EventMessage<>(23, 120));
        TextView badge = main.findViewById(R.id.nav_item_cart).findViewById(R.id.nav_tv_dot);
        assertEquals("99+", badge.getText().toString());
        // Two presses of back exit.
        main.onBackPressed();
        // The first back press only warns; the second, right after, finishes the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Event 24 starts MainActivity again, even after the activity has finished.
        EventBusUtil.post(new EventMessage(24));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A logged-in start: push alias, customer-service id, version dialog, the new-comer gift; then a push (event 31). */
    @Test
    public void mainStartsForALoggedInUser() throws Exception {
        Store.User user = TestServer.login("13900000001");
        // The seed's Android version is raised to 2, which brings up the version AlertDialog.
        Store.seed.getAsJsonObject("version").addProperty("version_android", 2);
        MainActivity main = Screens.meTab();
        // Waits for all three start-up results together, since they arrive from separate server
        // answers.
        TestServer.await(() -> shown(NewComerDialog.class) != null && shown(AlertDialog.class) != null
                && "kefu001".equals(UserManager.getInstance().getKefuId()));
        // Reads JPushInterface's static sAlias by reflection; setAccessible lets the read pass
        // Java's access checks, and get(null) reads the static value.
        Field alias = JPushInterface.class.getDeclaredField("sAlias");
        alias.setAccessible(true);
        assertEquals(user.id + "", alias.get(null));
        NewComerDialog gift = shown(NewComerDialog.class);
        ViewGroup coupons = gift.findViewById(R.id.ll_new_comer_coupons);
        coupons.getChildAt(0).findViewById(R.id.tv_coupon_receive).performClick();
        // Event 20 refreshes the me tab's coupon count.
        TestServer.await(() -> "1张".equals(((TextView) main.findViewById(R.id.me_coupon_num)).getText().toString()));
        // Receiving a coupon from the gift dialog also closes it.
        assertFalse(gift.isShowing());

        EventBusUtil.post(new EventMessage(31));
        TestServer.await(() -> "您获得了一张优惠券：新人满减券".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the first shown dialog of the given type, or null while none is shown, so it can be
     * polled inside await.
     */
    private static <T> T shown(Class<T> type) {
        for (Object dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass with text counts, buttons included; each text goes on its own
        // indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
