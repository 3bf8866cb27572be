/*
 * Shows short toasts through the application-wide context, so callers need no Activity and may
 * pass null or empty text.
 */
package com.pelvalio.mall.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelvalio.mall.base.App;

public class ToastUtil {

    /** Empty texts are not shown. */
    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
