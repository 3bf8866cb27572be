/*
 * Assigns AddZh1Fragment's four inputs and its save button from the fragment's root view, and
 * routes button clicks to onViewClicked through a debouncing listener. The button view is also
 * kept in its own field so unbind can detach that listener. unbind clears the target, nulls every
 * field, and throws on a second call.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;

public class AddZh1Fragment_ViewBinding implements Unbinder {
  private AddZh1Fragment target;

  private View addZhBtView;

  @UiThread
  public AddZh1Fragment_ViewBinding(final AddZh1Fragment target, View source) {
    this.target = target;
    target.addZhEt1 = Utils.findRequiredViewAsType(source, R.id.add_zh_et1, "field 'addZhEt1'", EditText.class);
    target.addZhEt2 = Utils.findRequiredViewAsType(source, R.id.add_zh_et2, "field 'addZhEt2'", EditText.class);
    target.addZhEt3 = Utils.findRequiredViewAsType(source, R.id.add_zh_et3, "field 'addZhEt3'", EditText.class);
    target.addZhEt4 = Utils.findRequiredViewAsType(source, R.id.add_zh_et4, "field 'addZhEt4'", EditText.class);
    // The button is found once as a plain View, then cast for the field and reused for the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.add_zh_bt, "field 'addZhBt' and method 'onViewClicked'");
    target.addZhBt = Utils.castView(view, R.id.add_zh_bt, "field 'addZhBt'", StateTextView.class);
    this.addZhBtView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap sends one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZh1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.addZhEt1 = null;
    target.addZhEt2 = null;
    target.addZhEt3 = null;
    target.addZhEt4 = null;
    target.addZhBt = null;
    // Removing the listener drops the click callback's reference to the fragment along with the
    // field references.
    this.addZhBtView.setOnClickListener(null);
    this.addZhBtView = null;
  }
}
