package com.pelvalio.mall.service;

import android.content.Intent;
import android.os.Environment;

import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void downloadsTheApkAndOffersItToTheInstaller() throws Exception {
        TestServer.start();
        App app = (App) RuntimeEnvironment.getApplication();
        UpdateService.start(app, "http://127.0.0.1:8321/files/app.apk");
        assertTrue(App.isDownloading);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());

        UpdateService service = Robolectric.buildIntentService(UpdateService.class, started).create().get();
        service.onHandleIntent(started);

        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals("stand-in APK", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertFalse(App.isDownloading);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.pelvalio.mall.fileprovider", install.getData().getAuthority());
    }
}
