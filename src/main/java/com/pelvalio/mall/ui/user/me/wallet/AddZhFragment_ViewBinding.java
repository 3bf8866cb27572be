/*
 * Binds AddZhFragment's fields to views found under a given source view, wires the save button to
 * onViewClicked, and undoes all of it in unbind. Each lookup requires a view with the matching id
 * and type, so a layout missing any of the seven ids fails at bind time rather than later. Unlike
 * the activity bindings, there is no one-argument constructor, so the caller must supply the
 * fragment's root view.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;

public class AddZhFragment_ViewBinding implements Unbinder {
  private AddZhFragment target;

  /**
   * Held only so unbind can detach the click listener from the button.
   */
  private View view2131296332;

  @UiThread
  public AddZhFragment_ViewBinding(final AddZhFragment target, View source) {
    this.target = target;

    View view;
    target.addZhEt1 = Utils.findRequiredViewAsType(source, R.id.add_zh_et1, "field 'addZhEt1'", EditText.class);
    target.addZhEt2 = Utils.findRequiredViewAsType(source, R.id.add_zh_et2, "field 'addZhEt2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_zh_bt, "field 'addZhBt' and method 'onViewClicked'");
    target.addZhBt = Utils.castView(view, R.id.add_zh_bt, "field 'addZhBt'", StateTextView.class);
    view2131296332 = view;
    // The debouncing listener ignores clicks until its re-enable step has run, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.addZhEt3 = Utils.findRequiredViewAsType(source, R.id.add_zh_et3, "field 'addZhEt3'", EditText.class);
    target.addZhEt4 = Utils.findRequiredViewAsType(source, R.id.add_zh_et4, "field 'addZhEt4'", EditText.class);
    target.addZhItem1 = Utils.findRequiredViewAsType(source, R.id.add_zh_item1, "field 'addZhItem1'", LinearLayout.class);
    target.addZhItem2 = Utils.findRequiredViewAsType(source, R.id.add_zh_item2, "field 'addZhItem2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZhFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addZhEt1 = null;
    target.addZhEt2 = null;
    target.addZhBt = null;
    target.addZhEt3 = null;
    target.addZhEt4 = null;
    target.addZhItem1 = null;
    target.addZhItem2 = null;

    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
