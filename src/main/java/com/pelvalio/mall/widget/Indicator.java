/*
 * A centred horizontal row of small oval dots. initDots builds one plain view per page and then
 * calls setSelect, which repaints every dot with a fresh drawable. The dot at the given position
 * gets the theme colour and the rest are light grey.
 */
package com.pelvalio.mall.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.commonlibrary.widget.glideimageview.utils.DimenUtil;
import com.pelvalio.mall.R;

/**
 * A row of dots under a pager, one per page; the dot of the page shown is in the theme colour.
 */
public class Indicator extends LinearLayout {

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Replaces the dots with count new ones and selects the first. */
    public void initDots(Context context, int count) {
        removeAllViews();
        // Dots are 6dp square with 3dp margins on each side, so neighbouring dots are 6dp apart. A
        // count of 0 leaves the row empty.
        int size = DimenUtil.dp2px(context, 6);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        // The first page starts selected, so the row never shows without a highlighted dot.
        setSelect(0);
    }

    /**
     * Every dot gets a new drawable on each call. A position outside 0 to count − 1 leaves all
     * dots grey.
     */
    public void setSelect(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(getContext(), i == position ? R.color.theme_color : R.color.gray_light));
            getChildAt(i).setBackground(dot);
        }
    }
}
