/*
 * Implements Butter Knife's Unbinder for IndexItem1Fragment. The constructor looks up four views
 * under the source root, stores them in the fragment's fields and sends the address bar's click to
 * onViewClicked. unbind clears those fields and the listener. The constructor needs the inflated
 * layout, and unbind may run only once.
 */
package com.pelvalio.mall.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewWithFooter;
import com.pelvalio.mall.R;

/**
 * Binds the home tab's views and routes the address bar's click to onViewClicked.
 */
public class IndexItem1Fragment_ViewBinding implements Unbinder {
  private IndexItem1Fragment target;

  private View viewPleaseSel;

  @UiThread
  public IndexItem1Fragment_ViewBinding(final IndexItem1Fragment target, View source) {
    this.target = target;

    View view;
    // The address bar is both a field and a click source, so the found view is cast to FrameLayout
    // and also kept here for unbind. A missing id or a wrong view type makes Butter Knife throw
    // IllegalStateException, and the message names this field.
    view = Utils.findRequiredView(source, R.id.fl_index_please_seladdress, "field 'mFlPleaseSel' and method 'onViewClicked'");
    target.mFlPleaseSel = Utils.castView(view, R.id.fl_index_please_seladdress, "field 'mFlPleaseSel'", FrameLayout.class);
    viewPleaseSel = view;
    // The listener calls the final constructor parameter, not the field that unbind nulls, so it
    // works until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'mRv'", RecyclerViewWithFooter.class);
    target.mLoadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'mLoadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexItem1Fragment target = this.target;
    // this.target is cleared before anything else, so a second unbind throws instead of touching
    // views that are already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlPleaseSel = null;
    target.mSwipeRefreshLayout = null;
    target.mRv = null;
    target.mLoadDataLayout = null;

    viewPleaseSel.setOnClickListener(null);
    viewPleaseSel = null;
  }
}
