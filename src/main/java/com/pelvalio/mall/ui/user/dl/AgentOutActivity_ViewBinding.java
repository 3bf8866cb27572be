/*
 * Binds the views of an activity's layout to that activity's fields and routes clicks on three of
 * them to its onViewClicked method. The constructor looks up seven views under the given root,
 * checks each one's type, and stores it in the matching target field. For the three clickable
 * views it also keeps its own reference, so unbind can still remove their listeners after it has
 * nulled the target's fields. unbind is meant to run once after binding, and a second call throws.
 * Until it runs, the activity and its views stay reachable from this object.
 */
package com.pelvalio.mall.ui.user.dl;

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

public class AgentOutActivity_ViewBinding implements Unbinder {
  private AgentOutActivity target;

  /**
   * Held so unbind can detach the listener after target.cancelAccoutCancel has already been set to
   * null.
   */
  private View viewCancelAccoutCancel;

  private View viewCancelAccoutOk;

  private View viewToWalletChoose;

  @UiThread
  public AgentOutActivity_ViewBinding(AgentOutActivity target) {
    // With no root given, it searches the whole window through the decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentOutActivity_ViewBinding(final AgentOutActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source or the view is not an EditText, ButterKnife's Utils throws,
    // and the message names the field given here.
    target.cancelAccoutEt = Utils.findRequiredViewAsType(source, R.id.cancel_accout_et, "field 'cancelAccoutEt'", EditText.class);
    target.cancelAccoutT = Utils.findRequiredViewAsType(source, R.id.cancel_accout_t, "field 'cancelAccoutT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_accout_cancel, "field 'cancelAccoutCancel' and method 'onViewClicked'");
    target.cancelAccoutCancel = Utils.castView(view, R.id.cancel_accout_cancel, "field 'cancelAccoutCancel'", StateTextView.class);
    viewCancelAccoutCancel = view;
    // ButterKnife's debouncing listener drops a second click until it re-enables itself on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this handler and pass the clicked view, so the activity
        // must tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_accout_ok, "field 'cancelAccoutOk' and method 'onViewClicked'");
    target.cancelAccoutOk = Utils.castView(view, R.id.cancel_accout_ok, "field 'cancelAccoutOk'", StateTextView.class);
    viewCancelAccoutOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_wallet_choose, "field 'toWalletChoose' and method 'onViewClicked'");
    target.toWalletChoose = Utils.castView(view, R.id.to_wallet_choose, "field 'toWalletChoose'", LinearLayout.class);
    viewToWalletChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toWalletName = Utils.findRequiredViewAsType(source, R.id.to_wallet_name, "field 'toWalletName'", TextView.class);
    target.toWalletCode = Utils.findRequiredViewAsType(source, R.id.to_wallet_code, "field 'toWalletCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentOutActivity target = this.target;
    // A second unbind fails here before anything else changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelAccoutEt = null;
    target.cancelAccoutT = null;
    target.cancelAccoutCancel = null;
    target.cancelAccoutOk = null;
    target.toWalletChoose = null;
    target.toWalletName = null;
    target.toWalletCode = null;

    // The saved view references are used instead of the target's fields, which were nulled above.
    viewCancelAccoutCancel.setOnClickListener(null);
    viewCancelAccoutCancel = null;
    viewCancelAccoutOk.setOnClickListener(null);
    viewCancelAccoutOk = null;
    viewToWalletChoose.setOnClickListener(null);
    viewToWalletChoose = null;
  }
}
