/*
 * Adapts the banner library's image loader to the app's Glide loader; each banner item must be a
 * URL String, or the cast throws.
 */
package com.commonlibrary.widget;

import android.content.Context;
import android.widget.ImageView;

import com.commonlibrary.utils.ImageLoader;

/**
 * Loads a banner page's picture from its URL.
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.loadImage(context, (String) path, imageView);
    }
}
