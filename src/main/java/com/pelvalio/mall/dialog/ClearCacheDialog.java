/*
 * Wraps a two-button AlertDialog that is built anew on each show call. The positive button runs
 * the stored callback, while the negative one only closes the dialog.
 */
package com.pelvalio.mall.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Asks before the cache is cleared. The callback runs only when the user confirms.
 */
public class ClearCacheDialog {

    public interface DismissCallback {
        void onDismiss();
    }

    private final Context context;
    private DismissCallback dismissCallback;

    public ClearCacheDialog(Context context) {
        this.context = context;
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    public void show(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The field is read at tap time, so the callback may be set after show;
                        // without one, confirming just closes the dialog.
                        if (dismissCallback != null) {
                            dismissCallback.onDismiss();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
