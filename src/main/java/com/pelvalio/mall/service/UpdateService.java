/*
 * start marks the download as running and passes the URL as an extra. On the IntentService's
 * worker thread, onHandleIntent then downloads synchronously into update.apk and opens the
 * installer. App.isDownloading is cleared in finally, so it returns to false on success or
 * failure, while the installation goes on in the installer. Failures are reported by a toast
 * posted to the main thread.
 */
package com.pelvalio.mall.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.commonlibrary.utils.CloseUtils;
import com.pelvalio.mall.base.App;
import com.pelvalio.mall.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new version's APK into the app's external files dir, then offers it to Android's
 * installer. App.isDownloading is true from start until the download has ended.
 */
public class UpdateService extends IntentService {

    /**
     * The key under which start stores the APK URL and onHandleIntent reads it.
     */
    private static final String EXTRA_APK_URL = "apk_url";

    public UpdateService() {
        super("UpdateService");
    }

    public static void start(Context context, String apkUrl) {
        // Set at once, so a second tap before the service runs does not start a second download.
        App.isDownloading = true;
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(EXTRA_APK_URL, apkUrl);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set here as well, so the flag also holds when the intent arrives by a route other than
        // start.
        App.isDownloading = true;
        try {
            // Null when external storage is not available, which is turned into the IOException
            // below.
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                throw new IOException("external storage not available");
            }
            // A fixed name, so each download overwrites the previous file instead of adding new
            // ones.
            File apk = new File(dir, "update.apk");
            download(intent.getStringExtra(EXTRA_APK_URL), apk);
            install(apk);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            toast("下载失败");
        } finally {
            App.isDownloading = false;
        }
    }

    private void download(String url, File apk) throws IOException {
        // execute blocks, which is acceptable on this worker thread; a new client is made for each
        // download.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        InputStream in = null;
        OutputStream out = null;
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status fails before any file is opened, so a failed reply writes
                // nothing.
                throw new IOException("HTTP " + response.code());
            }
            in = response.body().byteStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The streams and the response are closed on every path, including the HTTP error
            // thrown above.
            CloseUtils.closeQuietly(in);
            CloseUtils.closeQuietly(out);
            response.close();
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for the package name plus
            // ".fileprovider", or getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the activity is started from a service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Toasts must be shown from the main thread, so the text is posted there from the worker.
     */
    private void toast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(text);
            }
        });
    }
}
