/*
 * Reads the status bar's height from the system resources and pads a toolbar's top by that height,
 * so its content starts below the status bar.
 */
package com.pelvalio.mall.util;

import android.content.Context;
import android.view.View;

/**
 * The status bar's height, for the tab pages whose top bar leaves room for it.
 */
public class ToolbarUtil {

    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimen up by name. When it is not found the id is 0, and the height
        // returned is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setup(Context context, View toolbar) {
        // The height is added to the padding the view already has, so each call adds it once more.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + getStatusBarHeight(context),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }
}
