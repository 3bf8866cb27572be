/*
 * Stand-in for PictureSelector 2.x's PictureSelector (the served build is on androidx): reads
 * the images that Android's own picker returned, added to the selection the screen had, and shows
 * a picked image with Android's viewer.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;
    /** The screen's selection when the picker opened, and the most that a result may hold. */
    private static List<LocalMedia> selection = new ArrayList<>();
    private static int maxSelectNum = Integer.MAX_VALUE;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The style is the library's own look; Android's viewer has its own. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Opens medias[position] in the system's viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        // The library opens its own preview pager over all the medias; this shows only the one at
        // position.
        String path = medias.get(position).getPath();
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** Sets the selection and the limit that the next result starts from. */
    public static void selectionMedia(List<LocalMedia> selected, int max) {
        selection = new ArrayList<>(selected);
        maxSelectNum = max;
    }

    /**
     * The selection, then the picks in a picker's result (its clip data when several, else its
     * data URI), at most the limit.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads the chosen list from the result's extras; here the stored selection
        // comes first, and a null result returns just that selection.
        List<LocalMedia> result = new ArrayList<>(selection);
        if (data == null) {
            return result;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(toLocalMedia(uri, data.getType()));
                }
            }
        } else if (data.getData() != null) {
            result.add(toLocalMedia(data.getData(), data.getType()));
        }
        // The cap is applied afterwards: with 2 kept, 4 picked and a limit of 3, the result is the
        // 2 kept and the first pick. The library's gallery stops the user at the limit instead.
        return new ArrayList<>(result.subList(0, Math.min(maxSelectNum, result.size())));
    }

    private static LocalMedia toLocalMedia(Uri uri, String resultType) {
        LocalMedia media = new LocalMedia();
        media.setPath("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        String mime = URLConnection.guessContentTypeFromName(uri.toString());
        if (mime == null) {
            mime = resultType;
        }
        media.setMimeType(mime != null && mime.startsWith("video/") ? 2 : 1);
        return media;
    }
}
