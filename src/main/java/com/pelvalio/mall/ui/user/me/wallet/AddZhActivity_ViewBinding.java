/*
 * Assigns AddZhActivity's tab layout and view pager from the decor view or from a given root,
 * throwing with the field name if either is missing. unbind nulls both fields and throws if it is
 * called again.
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

public class AddZhActivity_ViewBinding implements Unbinder {
  private AddZhActivity target;

  @UiThread
  public AddZhActivity_ViewBinding(AddZhActivity target) {
    // Delegates with the activity's decor view as the root, so views anywhere in its layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddZhActivity_ViewBinding(AddZhActivity target, View source) {
    this.target = target;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZhActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
