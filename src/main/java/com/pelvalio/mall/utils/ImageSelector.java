package com.pelvalio.mall.utils;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Opens the system's image picker for several images. The picked images come back to the
 * activity's onActivityResult with request code 188, read by PictureSelector.obtainMultipleResult.
 * The system picker takes neither a limit nor a preselection: the result is the new pick.
 */
public class ImageSelector {

    public static final int REQUEST_CODE = 188;

    public static void selectImages(Activity activity, int maxCount, List<LocalMedia> selected) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
