/*
 * Binds ToWalletActivity's tab layout and view pager fields, searching the activity's decor view
 * when only the activity is given, and clears both in unbind.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalio.mall.R;

public class ToWalletActivity_ViewBinding implements Unbinder {

  private ToWalletActivity target;

  @UiThread
  public ToWalletActivity_ViewBinding(ToWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToWalletActivity_ViewBinding(ToWalletActivity target, View source) {
    this.target = target;

    // Both views are required, so a layout that lacks either id fails at bind time rather than
    // when the pager is set up.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToWalletActivity target = this.target;
    // target is nulled first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
