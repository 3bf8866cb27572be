/*
 * Wires EvaluateOrderActivity's view fields to views found by id under a root view, routes clicks
 * on the submit button to onViewClicked, and detaches all of it in unbind. Every lookup is
 * required, so binding fails with an exception if the layout lacks one of these ids. It must
 * therefore run after the activity's content view is set. unbind may run only once.
 */
package com.pelvalio.mall.ui.user.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;
import com.pelvalio.mall.widget.RatingBar;

public class EvaluateOrderActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private EvaluateOrderActivity target;

    /**
     * Kept so unbind can remove the click listener installed on it.
     */
    private View personalInfoView;

    @UiThread
    public EvaluateOrderActivity_ViewBinding(EvaluateOrderActivity target) {
        // The one-argument form searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateOrderActivity_ViewBinding(final EvaluateOrderActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.cancelOrderEt = Utils.findRequiredViewAsType(source, R.id.cancel_order_et, "field 'cancelOrderEt'", EditText.class);
        // The view is found once, cast for the field and reused for the listener, so the field and
        // the click share one instance. The message names both uses for the error raised when the
        // id is missing.
        View view = Utils.findRequiredView(source, R.id.personal_info_outLogin, "field 'personalInfoOutLogin' and method 'onViewClicked'");
        target.personalInfoOutLogin = Utils.castView(view, R.id.personal_info_outLogin, "field 'personalInfoOutLogin'", StateTextView.class);
        personalInfoView = view;
        // The debouncing listener ignores clicks that follow the first in quick succession, so a
        // fast double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.cancelOrderEt1 = Utils.findRequiredViewAsType(source, R.id.cancel_order_et1, "field 'cancelOrderEt1'", EditText.class);
        target.cancelOrderImg = Utils.findRequiredViewAsType(source, R.id.cancel_order_img, "field 'cancelOrderImg'", ImageView.class);
        target.starT = Utils.findRequiredViewAsType(source, R.id.star_t, "field 'starT'", TextView.class);
        target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", RatingBar.class);
        target.star1T = Utils.findRequiredViewAsType(source, R.id.star1_t, "field 'star1T'", TextView.class);
        target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", RatingBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateOrderActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.cancelOrderEt = null;
        target.personalInfoOutLogin = null;
        target.cancelOrderEt1 = null;
        target.cancelOrderImg = null;
        target.starT = null;
        target.star = null;
        target.star1T = null;
        target.star1 = null;

        // Removing the listener drops its reference back to the activity.
        personalInfoView.setOnClickListener(null);
        personalInfoView = null;
    }
}
