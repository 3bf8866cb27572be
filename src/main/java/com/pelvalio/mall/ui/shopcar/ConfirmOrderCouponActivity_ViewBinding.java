/*
 * Binds ConfirmOrderCouponActivity's only view field, the RecyclerView, by its id and clears it
 * again on unbind. No click listeners are set.
 */
package com.pelvalio.mall.ui.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalio.mall.R;

public class ConfirmOrderCouponActivity_ViewBinding implements Unbinder {
    private ConfirmOrderCouponActivity target;

    @UiThread
    public ConfirmOrderCouponActivity_ViewBinding(ConfirmOrderCouponActivity target) {
        // The decor view is used as the root, so setContentView must have run before this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmOrderCouponActivity_ViewBinding(ConfirmOrderCouponActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderCouponActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}
