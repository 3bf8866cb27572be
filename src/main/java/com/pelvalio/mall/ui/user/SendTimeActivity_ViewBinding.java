/*
 * Looks up the text view SendTimeActivity shows its content in, and clears that field again on
 * unbind.
 */
package com.pelvalio.mall.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalio.mall.R;

public class SendTimeActivity_ViewBinding implements Unbinder {
  private SendTimeActivity target;

  @UiThread
  public SendTimeActivity_ViewBinding(SendTimeActivity target) {
    // Starts the lookup from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendTimeActivity_ViewBinding(SendTimeActivity target, View source) {
    this.target = target;

    target.sendTimeContent = Utils.findRequiredViewAsType(source, R.id.send_time_content, "field 'sendTimeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendTimeActivity target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendTimeContent = null;
  }
}
