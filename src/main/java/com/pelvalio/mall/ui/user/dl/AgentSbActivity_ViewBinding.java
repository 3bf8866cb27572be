/*
 * Binds the submit button and the reason TextView from the layout into an AgentSbActivity and
 * sends button clicks to its no-argument onViewClicked. The button view is also kept here, so
 * unbind can remove its listener after clearing the activity's fields. A second call to unbind
 * throws.
 */
package com.pelvalio.mall.ui.user.dl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;

public class AgentSbActivity_ViewBinding implements Unbinder {
  private AgentSbActivity target;

  private View viewTvSubmit;

  @UiThread
  public AgentSbActivity_ViewBinding(AgentSbActivity target) {
    // Uses the window decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentSbActivity_ViewBinding(final AgentSbActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout has no tv_submit view.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", StateTextView.class);
    viewTvSubmit = view;
    // Debounced, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvAgentRequseQuitReason = Utils.findRequiredViewAsType(source, R.id.tv_agent_requse_quit_reason, "field 'tvAgentRequseQuitReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentSbActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.tvAgentRequseQuitReason = null;

    // The listener is removed through the saved view because target.tvSubmit is already null.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
