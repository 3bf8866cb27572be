/*
 * Tests the settings rows while logged out: the account row, the text pages, the cache size and
 * clearing, and the version check and update download. App.isDownloading is static, so setUp
 * resets it before each test. The version row follows the server's seeded "version" object, which
 * the tests remove or change before building the screen. The download test runs UpdateService by
 * hand and then checks the saved file and the installer intent.
 */
package com.pelvalio.mall.ui.user;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.base.App;
import com.pelvalio.mall.service.UpdateService;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.sys.WebDataViewActivity;
import com.pelvalio.mall.utils.LoginUtil;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.Store;

import static com.pelvalio.mall.ui.user.Screens.click;
import static com.pelvalio.mall.ui.user.Screens.confirm;
import static com.pelvalio.mall.ui.user.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings rows (logout and the password change are in AccountTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        LoginUtil.logout(null);
        // A true value left by an earlier test would hide the download test's change of this flag.
        App.isDownloading = false;
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    /** Logged out: the account row asks for login; the text rows open their texts; the version is the latest. */
    @Test
    public void theRows() {
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout row is hidden while logged out.
        assertEquals(View.GONE, a.findViewById(R.id.tv_loginout).getVisibility());
        // The account row opens login and shows a toast asking the user to log in.
        open(a, R.id.layout_account, LoginActivity.class);
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());

        WebDataViewActivity text = open(a, R.id.layout_agreement, WebDataViewActivity.class);
        WebView web = text.findViewById(R.id.webview);
        // The agreement text arrives from the server, so the test waits until the WebView has been
        // given data.
        TestServer.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户服务协议：使用本商城"));
        // The privacy row opens the same web text screen and passes its type as an extra.
        assertEquals("hide_policy", open(a, R.id.layout_hide_policy, WebDataViewActivity.class).getIntent().getStringExtra("type"));

        TextView label = a.findViewById(R.id.layout_version_name);
        // The seeded version is not newer than the app's, so the label reports the current version
        // as the latest.
        TestServer.await(() -> "已是新版本".equals(label.getText().toString()));
        click(a, R.id.layout_version);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** A version answer without data: the row shows nothing and does nothing. */
    @Test
    public void aVersionAnswerWithoutData() {
        // Without the seeded "version" object the server's version answer has no data.
        Store.seed.remove("version");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Nothing visible changes, so settle is used to let the answer arrive instead of awaiting
        // a condition.
        TestServer.settle();
        click(a, R.id.layout_version);
        assertEquals("", ((TextView) a.findViewById(R.id.layout_version_name)).getText().toString());
        // A null latest toast means the tap showed no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCacheIsMeasuredAndCleared() throws Exception {
        // A 4 KB file under the cache directory makes the measured size non-zero.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = a.findViewById(R.id.tv_cache_size);
        // The size is measured while the screen is being built, so it can be read at once.
        assertNotEquals("0.0B", size.getText().toString());

        click(a, R.id.layout_cache);
        confirm();
        // Clearing finishes after the confirm click returns, so the test waits for its toast.
        TestServer.await(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.0B", size.getText().toString());
        assertFalse(cached.exists());
    }

    /** A newer version on the server: the dialog, the download, the installer. */
    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        JsonObject version = Store.seed.getAsJsonObject("version");
        // Raising the server's version to 2 makes it newer than the app's, so an update is
        // offered.
        version.addProperty("version_android", 2);
        App app = (App) RuntimeEnvironment.getApplication();
        // The write permission and mounted external storage are set first, so the download is
        // allowed to start.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView label = a.findViewById(R.id.layout_version_name);
        TestServer.await(() -> "发现新版本".equals(label.getText().toString()));
        click(a, R.id.layout_version);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();
        // Confirming marks the download as running and starts UpdateService.
        assertTrue(App.isDownloading);
        Intent started = shadowOf(a).getNextStartedService();
        // The started service is not run by Robolectric on its own, so it is built from that
        // intent and its work is run here, synchronously.
        Robolectric.buildIntentService(UpdateService.class, started).create().handleIntent();
        // The service saves the file as update.apk in the app's external downloads directory.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals("stand-in APK", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // The flag is cleared once the download has finished.
        assertFalse(App.isDownloading);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives the APK's content URI from the app's FileProvider authority,
        // along with the package-archive type.
        assertEquals("com.pelvalio.mall.fileprovider", install.getData().getAuthority());
    }
}
