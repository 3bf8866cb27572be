/*
 * A horizontal row of round avatars. setData clears the row and adds one 36dp image per URL, each
 * with a 6dp gap to its right, loading the picture through ImageLoader.loadAvatar.
 */
package com.pelvalio.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.commonlibrary.utils.ImageLoader;
import com.commonlibrary.widget.glideimageview.utils.DimenUtil;

import java.util.ArrayList;

/**
 * A row of round avatars, one per URL (the members of a group buy).
 */
public class PersonLayout extends LinearLayout {

    public PersonLayout(Context context) {
        super(context);
    }

    public PersonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ArrayList<String> avatars) {
        // Each call replaces the previous avatars, and an empty list leaves the row empty.
        removeAllViews();
        int size = DimenUtil.dp2px(getContext(), 36f);
        for (String avatar : avatars) {
            ImageView image = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = DimenUtil.dp2px(getContext(), 6f);
            ImageLoader.loadAvatar(getContext(), avatar, image);
            addView(image, params);
        }
    }
}
