/*
 * Looks up the app's cache dir on external storage; callers must handle a null result.
 */
package com.commonlibrary.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /** The app's cache dir on external storage; null when that storage is not available. */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
