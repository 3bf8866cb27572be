/*
 * Offers one static helper that reads the width, in pixels, from the display metrics of the given
 * context's resources.
 */
package com.pelvalio.mall.ui.previewpictures;

import android.content.Context;

/**
 * The large-picture preview; of it the app uses only the screen width.
 */
public class LargeImageActivity {

    /** The width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
