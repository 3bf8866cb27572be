/*
 * Lets a layout-declared image view load a remote picture by URL, plain or circle-cropped, through
 * ImageLoader with the view's own context.
 */
package com.commonlibrary.widget.glideimageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.commonlibrary.utils.ImageLoader;

/**
 * An ImageView that loads its picture from a URL.
 */
public class GlideImageView extends AppCompatImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // Uses the view's context, so when that context is a destroyed activity nothing is loaded.
        ImageLoader.loadImage(getContext(), url, this);
    }

    public void setAvatarUrl(String url) {
        ImageLoader.loadAvatar(getContext(), url, this);
    }
}
