/*
 * Deletes the contents of the app's cache dir, walking each entry depth-first so that a dir is
 * emptied before it is removed.
 */
package com.pelvalio.mall.cache;

import android.content.Context;

import java.io.File;

/**
 * Deletes cached files.
 */
public class CacheCleaner {

    /** Empties the app's internal cache dir (/data/data/PACKAGE/cache). */
    public static void cleanInternalCache(Context context) {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                // The cache dir itself is kept; only what is inside it is deleted.
                deleteDir(child);
            }
        }
    }

    /** Deletes a file, or a dir with everything in it; null is ignored. */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // listFiles returns null for a plain file, which ends the recursion. The children's
        // results are not checked, so the return value only says whether this entry was deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
