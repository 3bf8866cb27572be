/*
 * Starts a system picker for several images, and turns a picked item into a File that can be
 * uploaded. selectImages hands the current selection and the limit to PictureSelector before
 * launching, so the result read later can merge the old selection with the new picks. toFile
 * accepts either a plain file path or a content URI; a URI is first copied into the app's cache
 * directory.
 */
package com.pelvalio.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvalio.mall.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Opens the system's image picker for several images. The picked images come back to the
 * activity's onActivityResult with request code 188, read by PictureSelector.obtainMultipleResult:
 * the selection handed in, followed by the new picks, at most maxCount.
 */
public class ImageSelector {

    public static final int REQUEST_CODE = 188;

    public static void selectImages(Activity activity, int maxCount, List<LocalMedia> selected) {
        // GET_CONTENT with the image type, the openable category and the allow-multiple extra asks
        // any image provider for one or more openable images.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // The selection and limit are handed over before the picker starts, so they are in place
        // when the result comes back.
        PictureSelector.selectionMedia(selected, maxCount);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** A pick as a file to upload: a picker's URI (content://) is copied into the cache first. */
    public static File toFile(Context context, String path) {
        // A string without a scheme separator is taken as a plain file path and used as it is.
        if (!path.contains("://")) {
            return new File(path);
        }
        // The cache name comes from the URI's hashCode, so picking the same URI again overwrites
        // the same file rather than adding a new one.
        File file = new File(context.getCacheDir(), "pick" + path.hashCode() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The File is returned either way, so after a failed copy the caller still gets a
            // path, with only the toast telling the user.
            ToastUtil.show("图片读取失败");
        }
        return file;
    }
}
