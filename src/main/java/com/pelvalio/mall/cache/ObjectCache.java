/*
 * Stores Serializable objects on disk through one shared DiskLruCache. putObject serializes an
 * object into slot 0 of an entry, getObject reads it back, and both go through openCache, which
 * opens the cache lazily and reopens it when the directory changes. Keys are hashed to MD5 hex, so
 * any string becomes a valid entry name. The cache is tied to the app's version code and capped at
 * 10 MB. It lives in external cache storage when that is available, otherwise in internal cache.
 */
package com.pelvalio.mall.cache;

import android.content.Context;
import android.os.Environment;

import com.commonlibrary.utils.CloseUtils;
import com.commonlibrary.utils.DeviceUtils;
import com.jakewharton.disklrucache.DiskLruCache;
import com.pelvalio.mall.base.App;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ObjectCache {

    /**
     * Each entry holds one value, which is why reads and writes use index 0.
     */
    private static int valueCount = 1;
    // cache max size is 10M
    private static int maxSize = 10 * 1024 * 1024;
    /**
     * Read once when the class loads. DiskLruCache discards stored entries when the version passed
     * to open differs from the one in its journal, so an app update empties the cache.
     */
    private static int appVersion = DeviceUtils.getVersionCode(App.getInstance());
    public static final String OBJECT_DIR = "object";
    /**
     * The cache, opened on first use and kept open, so its journal stays in one writer.
     */
    private static DiskLruCache diskLruCache;

    public static void putObject(Context context, Serializable object, String key) {
        DiskLruCache.Editor editor = null;
        ObjectOutputStream oos = null;
        try {
            // edit returns null while another edit of the same key is still open, so a concurrent
            // put is skipped rather than waiting.
            editor = openEntry(context, OBJECT_DIR, key);
            if (editor == null)
                return;
            oos = new ObjectOutputStream(editor.newOutputStream(0));
            oos.writeObject(object);
            oos.flush();
            // Until commit, readers of this key still get the previous value.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(oos);
            // A failed write leaves the entry as it was, free for the next edit.
            if (editor != null)
                editor.abortUnlessCommitted();
        }
    }

    /**
     * Returns null when nothing is stored under the key, or when reading or deserializing fails.
     */
    public static Serializable getObject(Context context, String key) {
        ObjectInputStream ois = null;
        try {
            // The same hashKey is applied as in openEntry, so the raw key given to putObject finds
            // its entry here.
            DiskLruCache.Snapshot snapshot = openCache(context, OBJECT_DIR).get(hashKey(key));
            if (snapshot == null)
                return null;
            // Index 0 matches the single value written by putObject.
            ois = new ObjectInputStream(snapshot.getInputStream(0));
            return (Serializable) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(ois);
        }
        return null;
    }

    /**
     * Hashes the key before editing.
     */
    public static DiskLruCache.Editor openEntry(Context context, String uniqueName, String cacheKey)
            throws IOException {
        // Callers who write through this editor must commit or abort it. Until then, further edits
        // of that key return null.
        return openCache(context, uniqueName).edit(hashKey(cacheKey));
    }

    /**
     * Synchronized so that concurrent first calls open a single instance. A later call with a
     * different uniqueName replaces the shared instance.
     */
    private static synchronized DiskLruCache openCache(Context context, String uniqueName) throws IOException {
        File directory = getDiskCacheDir(context, uniqueName);
        if (diskLruCache == null || !directory.equals(diskLruCache.getDirectory()))
            diskLruCache = DiskLruCache.open(directory, appVersion, valueCount, maxSize);
        return diskLruCache;
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // External cache is used when storage is mounted or is built in (not removable). Only
        // removable, unmounted storage falls back to internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // For example, uniqueName "object" gives <cache dir>/object.
        return new File(cachePath + File.separator + uniqueName);
    }

    public static String hashKey(String key) {
        String cacheKey;
        try {
            // MD5 yields 16 bytes, which become a 32-character lowercase hex name.
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback key is the key's decimal hashCode, which may carry a leading minus
            // sign.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;

    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0–255, e.g. byte -1 becomes "ff" rather
            // than "ffffffff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Single-digit values are padded, e.g. 10 gives "0a", so every byte adds exactly two
            // characters.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }


}
