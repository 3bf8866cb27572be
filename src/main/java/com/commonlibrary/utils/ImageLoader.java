/*
 * Wraps Glide so callers load a URL into a view in one call, plain or circle-cropped, skipping the
 * load when the context is a destroyed activity.
 */
package com.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture from a URL into an ImageView with Glide. An empty URL clears the view.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        // Glide.with ties the request to the context's lifecycle, so an activity's loads are
        // cleared along with it.
        Glide.with(context).load(url).into(imageView);
    }

    /** Avatars are cropped round. */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if (isGone(context)) {
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Glide refuses a destroyed activity; a late answer then has nothing to show. */
    private static boolean isGone(Context context) {
        // Only an Activity is checked; an application or other context always goes ahead.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
