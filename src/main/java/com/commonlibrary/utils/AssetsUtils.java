/*
 * Loads the bundled province list as one UTF-8 string through a lazily created, lock-guarded
 * singleton that holds no other state.
 */
package com.commonlibrary.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the province/city/district list that ships in the app's assets.
 */
public class AssetsUtils {

    /** A JSON array of provinces, each with its cities, each with its districts. */
    private static final String PROVINCE_CITY_JSON = "province.json";
    private static AssetsUtils instance;

    public static synchronized AssetsUtils getInstance() {
        if (instance == null) {
            instance = new AssetsUtils();
        }
        return instance;
    }

    /** The asset's text, or null when it cannot be read. */
    public String readJson(Context context) {
        // Declared outside try so finally can close it; it stays null when open fails, which
        // closeQuietly ignores.
        InputStream in = null;
        try {
            in = context.getAssets().open(PROVINCE_CITY_JSON);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4 KB chunks until read returns -1, keeping the whole file in memory before
            // decoding.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset, a read failure and a decode failure all end here as null.
            return null;
        } finally {
            CloseUtils.closeQuietly(in);
        }
    }
}
