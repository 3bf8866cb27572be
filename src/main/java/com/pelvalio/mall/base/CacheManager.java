/*
 * Keeps string key-value pairs in one properties file under the app's files dir, reached through a
 * single shared instance. Each getProperties call reads the file fresh, and remove rewrites it in
 * full. Both methods lock the same instance, so a removal's read and rewrite is never interleaved
 * with another call on it.
 */
package com.pelvalio.mall.base;

import android.content.Context;

import com.commonlibrary.utils.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The app's small key-value cache, kept as a properties file in the app's files dir.
 */
public class CacheManager {

    private static CacheManager instance;
    private final File file;

    private CacheManager(Context context) {
        file = new File(context.getFilesDir(), "cache.properties");
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no Activity; later calls
            // ignore their context argument.
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The stored entries; empty when nothing is stored. */
    public synchronized Properties getProperties() {
        Properties props = new Properties();
        // A missing file gives an empty set. An IO error is only logged, and the set keeps
        // whatever load read before it failed.
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CloseUtils.closeQuietly(in);
            }
        }
        return props;
    }

    public synchronized void remove(String... keys) {
        if (!file.exists()) {
            return;
        }
        // Runs inside this method's lock, since synchronized methods re-enter on the same monitor.
        // Keys that are not present are passed over.
        Properties props = getProperties();
        for (String key : keys) {
            props.remove(key);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Writes the whole remaining set over the old file; with a null comment, store still
            // writes its date line first.
            props.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(out);
        }
    }
}
