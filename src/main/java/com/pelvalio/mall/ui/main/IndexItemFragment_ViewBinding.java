/*
 * Connects the views of IndexItemFragment's layout to its fields and routes taps on the three slot
 * containers to onViewClicked. The constructor looks up each required view in the source hierarchy
 * and casts it to the field's type. It also keeps its own references to the three clickable
 * containers. unbind reverses this by clearing the fragment's fields and the click listeners, and
 * it may run only once per binding.
 */
package com.pelvalio.mall.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalio.mall.R;
import com.pelvalio.mall.widget.SquareImageView;

public class IndexItemFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null target marks the binding as already cleared.
   */
  private IndexItemFragment target;

  /**
   * Kept separately because unbind nulls the fragment's item fields before it removes the
   * listeners from these views.
   */
  private View item1View;
  private View item2View;
  private View item3View;

  @UiThread
  public IndexItemFragment_ViewBinding(final IndexItemFragment target, View source) {
    this.target = target;

    View view;
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", SquareImageView.class);
    target.t1 = Utils.findRequiredViewAsType(source, R.id.t1, "field 't1'", TextView.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, and its message names both the
    // field and the handler that depend on that view.
    view = Utils.findRequiredView(source, R.id.item1, "field 'item1' and method 'onViewClicked'");
    target.item1 = Utils.castView(view, R.id.item1, "field 'item1'", LinearLayout.class);
    item1View = view;
    // ButterKnife's debouncing listener ignores further taps on debounced views until a re-enable
    // task posted to the main thread runs, so a quick double tap leads to a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", SquareImageView.class);
    target.t3 = Utils.findRequiredViewAsType(source, R.id.t3, "field 't3'", TextView.class);
    target.t4 = Utils.findRequiredViewAsType(source, R.id.t4, "field 't4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item2, "field 'item2' and method 'onViewClicked'");
    target.item2 = Utils.castView(view, R.id.item2, "field 'item2'", LinearLayout.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", SquareImageView.class);
    target.t5 = Utils.findRequiredViewAsType(source, R.id.t5, "field 't5'", TextView.class);
    target.t6 = Utils.findRequiredViewAsType(source, R.id.t6, "field 't6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item3, "field 'item3' and method 'onViewClicked'");
    target.item3 = Utils.castView(view, R.id.item3, "field 'item3'", LinearLayout.class);
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexItemFragment target = this.target;
    // A second call to unbind throws here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img1 = null;
    target.t1 = null;
    target.t2 = null;
    target.item1 = null;
    target.img2 = null;
    target.t3 = null;
    target.t4 = null;
    target.item2 = null;
    target.img3 = null;
    target.t5 = null;
    target.t6 = null;
    target.item3 = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which refer
    // back to the fragment.
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
  }
}
