/*
 * Connects the fragment's view fields to views found in the inflated layout and routes clicks on
 * the settle text and the select-all box to onViewClicked. The constructor looks up each required
 * view by id, casting where a type is needed. It keeps the two clickable views so that unbind can
 * later detach their listeners. unbind nulls every bound field and clears both click listeners. A
 * second unbind call throws IllegalStateException because the target reference has already been
 * cleared.
 */
package com.pelvalio.mall.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.TitleBarLayout;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.pelvalio.mall.R;

public class ShopCartsFragment_ViewBinding implements Unbinder {
  private ShopCartsFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewSettle;

  private View viewCbAll;

  @UiThread
  public ShopCartsFragment_ViewBinding(final ShopCartsFragment target, View source) {
    this.target = target;

    View view;
    target.topV = Utils.findRequiredView(source, R.id.top_v, "field 'topV'");
    target.mLoadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'mLoadDataLayout'", LoadDataLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_shopcar, "field 'mRv'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mToolBar'", TitleBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shopcar_settle, "field 'mTvSettle' and method 'onViewClicked'");
    target.mTvSettle = Utils.castView(view, R.id.tv_shopcar_settle, "field 'mTvSettle'", TextView.class);
    viewSettle = view;
    // A tap on the settle text reaches the settle case of onViewClicked through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_shopcar_prompt, "field 'mTvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_shopcar_all, "field 'mCbAll' and method 'onViewClicked'");
    target.mCbAll = Utils.castView(view, R.id.cb_shopcar_all, "field 'mCbAll'", CheckBox.class);
    viewCbAll = view;
    // The select-all box receives both this click route and the checked-change handlers set by the
    // fragment. onViewClicked has no case for this id, so the click itself has no effect there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_shopcar_money, "field 'mTvMoney'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartsFragment target = this.target;
    // The target is cleared on the next line, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topV = null;
    target.mLoadDataLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mRv = null;
    target.mToolBar = null;
    target.mTvSettle = null;
    target.mTvPrompt = null;
    target.mCbAll = null;
    target.mTvMoney = null;
    target.mLl = null;

    // Detaches the click listeners so the views no longer call into the fragment after unbinding.
    viewSettle.setOnClickListener(null);
    viewSettle = null;
    viewCbAll.setOnClickListener(null);
    viewCbAll = null;
  }
}
