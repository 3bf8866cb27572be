/*
 * Butter Knife view binding for ToWalletFragment. The constructor looks up each of the ten
 * annotated views in source by id and assigns it to the matching fragment field. It also wires the
 * chooser, the "all" text and the submit button to the fragment's onViewClicked, which switches on
 * the view id. unbind reverses this by nulling the fields and detaching the three listeners, so
 * the fragment must not touch its views after that call.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;

public class ToWalletFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fragment's fields; it is null after unbind.
   */
  private ToWalletFragment target;

  /**
   * The three clickable views are kept apart from the fragment fields so that unbind can remove
   * their listeners.
   */
  private View toWalletChooseView;

  private View toWalletAllView;

  private View toWalletBtView;

  @UiThread
  public ToWalletFragment_ViewBinding(final ToWalletFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // class. The quoted text names the field in that error.
    target.toWalletName = Utils.findRequiredViewAsType(source, R.id.to_wallet_name, "field 'toWalletName'", TextView.class);
    target.toWalletCode = Utils.findRequiredViewAsType(source, R.id.to_wallet_code, "field 'toWalletCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_wallet_choose, "field 'toWalletChoose' and method 'onViewClicked'");
    target.toWalletChoose = Utils.castView(view, R.id.to_wallet_choose, "field 'toWalletChoose'", LinearLayout.class);
    toWalletChooseView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it after the
    // current click, then passes the clicked view on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toWalletEt = Utils.findRequiredViewAsType(source, R.id.to_wallet_et, "field 'toWalletEt'", EditText.class);
    target.toWalletQian = Utils.findRequiredViewAsType(source, R.id.to_wallet_qian, "field 'toWalletQian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_wallet_all, "field 'toWalletAll' and method 'onViewClicked'");
    target.toWalletAll = Utils.castView(view, R.id.to_wallet_all, "field 'toWalletAll'", TextView.class);
    toWalletAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toWalletText = Utils.findRequiredViewAsType(source, R.id.to_wallet_text, "field 'toWalletText'", TextView.class);
    target.toWalletText1 = Utils.findRequiredViewAsType(source, R.id.to_wallet_text1, "field 'toWalletText1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_wallet_bt, "field 'toWalletBt' and method 'onViewClicked'");
    target.toWalletBt = Utils.castView(view, R.id.to_wallet_bt, "field 'toWalletBt'", StateTextView.class);
    toWalletBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toWalletSm = Utils.findRequiredViewAsType(source, R.id.to_wallet_sm, "field 'toWalletSm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToWalletFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toWalletName = null;
    target.toWalletCode = null;
    target.toWalletChoose = null;
    target.toWalletEt = null;
    target.toWalletQian = null;
    target.toWalletAll = null;
    target.toWalletText = null;
    target.toWalletText1 = null;
    target.toWalletBt = null;
    target.toWalletSm = null;

    // Removing the listeners stops the views from holding a reference back to the fragment through
    // the anonymous classes.
    toWalletChooseView.setOnClickListener(null);
    toWalletChooseView = null;
    toWalletAllView.setOnClickListener(null);
    toWalletAllView = null;
    toWalletBtView.setOnClickListener(null);
    toWalletBtView = null;
  }
}
