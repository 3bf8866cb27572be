/*
 * Fills FeedBackActivity's view fields from a root view and routes clicks on the submit button and
 * the help header to its onViewClicked; unbind undoes all of it. Each view is looked up by id and
 * cast to the field's type. The two clickable views are also kept here so their listeners can be
 * removed later.
 */
package com.pelvalio.mall.ui.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewTvSubmit;

  private View viewFeedBackAll;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has another type.
    target.mCbSys = Utils.findRequiredViewAsType(source, R.id.cb_sys, "field 'mCbSys'", CheckBox.class);
    target.mCbOther = Utils.findRequiredViewAsType(source, R.id.cb_other, "field 'mCbOther'", CheckBox.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", StateTextView.class);
    viewTvSubmit = view;
    // The debouncing listener ignores a click that arrives before the main thread has run again
    // after a previous click, so two clicks in the same pass reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_all, "field 'feedBackAll' and method 'onViewClicked'");
    target.feedBackAll = Utils.castView(view, R.id.feed_back_all, "field 'feedBackAll'", LinearLayout.class);
    viewFeedBackAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbSys = null;
    target.mCbOther = null;
    target.mEtContent = null;
    target.tvSubmit = null;
    target.feedBackAll = null;
    target.recyclerView = null;

    // Listeners are removed through the stored views, since the activity's fields were already
    // nulled above.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewFeedBackAll.setOnClickListener(null);
    viewFeedBackAll = null;
  }
}
