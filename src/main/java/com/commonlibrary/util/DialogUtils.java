/*
 * Shows a modal two-button question and forwards the button pressed to a ConfirmCallback.
 */
package com.commonlibrary.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    /** Asks a yes/no question; the answer goes to the callback. */
    public static void showConfirmDialog(Activity activity, String message, final ConfirmCallback callback) {
        // The callback is called without a null check, so it must not be null. Closing the dialog
        // with the back key or an outside tap fires neither button listener, so then no callback
        // method runs. The activity has to be live, as show attaches a window to it.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
