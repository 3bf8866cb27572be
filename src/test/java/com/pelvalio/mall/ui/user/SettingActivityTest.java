package com.pelvalio.mall.ui.user;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.google.gson.JsonObject;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.base.App;
import com.pelvalio.mall.service.UpdateService;
import com.pelvalio.mall.utils.LoginUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            codes.add(message.getCode());
        }
    }

    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        LoginUtil.logout(null);
        App.isDownloading = false;
        EventBusUtil.register(events);
    }

    @After
    public void tearDown() {
        EventBusUtil.unregister(events);
    }

    private static void click(SettingActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notLoggedInTheAccountRowAsksForLogin() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.tv_loginout).getVisibility());
        click(a, R.id.layout_account);
        assertTrue(events.codes.contains(7));
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInTheAccountRowChangesThePasswordAndLogoutLogsOut() {
        TestServer.login("13700000001");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_loginout).getVisibility());
        click(a, R.id.layout_account);
        assertEquals(ChangePassActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a, R.id.tv_loginout);
        confirm();
        assertFalse(LoginUtil.isLogin());
        assertTrue(events.codes.contains(6));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theCacheIsMeasuredAndCleared() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = a.findViewById(R.id.tv_cache_size);
        assertNotEquals("0.0B", size.getText().toString());

        click(a, R.id.layout_cache);
        confirm();
        TestServer.await(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.0B", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        JsonObject version = Store.seed.getAsJsonObject("version");
        version.addProperty("version_android", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView label = a.findViewById(R.id.layout_version_name);
        TestServer.await(() -> "发现新版本".equals(label.getText().toString()));
        click(a, R.id.layout_version);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();
        assertEquals(UpdateService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertTrue(App.isDownloading);
    }

    @Test
    public void theSameVersionIsTheLatest() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView label = a.findViewById(R.id.layout_version_name);
        TestServer.await(() -> "已是新版本".equals(label.getText().toString()));
        click(a, R.id.layout_version);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
