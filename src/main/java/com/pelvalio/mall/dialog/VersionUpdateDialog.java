/*
 * Wraps one AlertDialog, built in the constructor, that offers a newer version. setUpdateInfo
 * fills its message, show and dismiss pass straight through, and the update button hands the
 * constructor's VersionEntity to the listener.
 */
package com.pelvalio.mall.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pelvalio.mall.entity.VersionEntity;

/**
 * Offers a newer version: what it brings, and a button that hands the version to the listener,
 * which downloads it.
 */
public class VersionUpdateDialog {

    public interface OnUpdateListener {
        void onUpdate(VersionEntity info);
    }

    private final VersionEntity entity;
    private final AlertDialog dialog;
    private OnUpdateListener onUpdateListener;

    public VersionUpdateDialog(Context context, VersionEntity entity) {
        this.entity = entity;
        dialog = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onUpdateListener != null) {
                            // The listener field is read at tap time, so it may be set after
                            // construction; without one, the button only closes the dialog.
                            onUpdateListener.onUpdate(VersionUpdateDialog.this.entity);
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .create();
    }

    /** The download address stays with the version; the dialog shows what the version brings. */
    public void setUpdateInfo(String url, String explain) {
        // Changes the message on the dialog that is already built.
        dialog.setMessage(explain);
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.onUpdateListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
