/*
 * Static helpers that attach a layout manager. One gives a vertical list using the RecyclerView's
 * own context; the other gives a grid of spanCount columns using the given context.
 */
package com.commonlibrary.widget.recyclerviewwithfooter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Gives a RecyclerView its layout manager.
 */
public class RecyclerViewUtils {

    public static void initVertical(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    /**
     * GridLayoutManager rejects a spanCount below 1.
     */
    public static void initGrid(Context context, RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }
}
