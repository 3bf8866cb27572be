/*
 * Adds no behaviour to RecyclerView. Both constructors just pass through; the two-argument one is
 * what layout inflation from XML calls.
 */
package com.commonlibrary.widget.recyclerviewwithfooter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The home list's RecyclerView; its rows and footer come from the adapter.
 */
public class RecyclerViewWithFooter extends RecyclerView {

    public RecyclerViewWithFooter(Context context) {
        super(context);
    }

    public RecyclerViewWithFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
