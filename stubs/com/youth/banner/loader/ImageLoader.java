/*
 * Stand-in for youth Banner 1.x's ImageLoader (not served; only 2.x is, with another API): makes
 * the ImageView of one banner page and loads an image into it. The project's BannerImageLoader
 * extends it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
