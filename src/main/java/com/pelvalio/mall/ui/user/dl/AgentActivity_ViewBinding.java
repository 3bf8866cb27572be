/*
 * Binds AgentActivity's views by id and routes clicks on the pay, agreement-toggle and
 * agreement-text views to its onViewClicked(View); unbind reverses all of this. Every lookup uses
 * a required find, so it fails if the layout lacks one of these ids, and unbind may be called only
 * once.
 */
package com.pelvalio.mall.ui.user.dl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;

public class AgentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind. A null value marks the binding as already released.
   */
  private AgentActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener after the target's fields are
   * nulled.
   */
  private View viewAgentXy;

  private View viewAgentPay;

  private View viewAgentIsSure;

  @UiThread
  public AgentActivity_ViewBinding(AgentActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentActivity_ViewBinding(final AgentActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the error raised when the id is absent or the view has the
    // wrong type.
    target.agentMoney = Utils.findRequiredViewAsType(source, R.id.agent_money, "field 'agentMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agent_pay, "field 'agentPay' and method 'onViewClicked'");
    target.agentPay = Utils.castView(view, R.id.agent_pay, "field 'agentPay'", StateTextView.class);
    viewAgentPay = view;
    // Each listener passes its own view as v, which lets onViewClicked switch on getId().
    // DebouncingOnClickListener filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.agentImg = Utils.findRequiredViewAsType(source, R.id.agent_img, "field 'agentImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.agent_xy, "field 'agentXy' and method 'onViewClicked'");
    target.agentXy = Utils.castView(view, R.id.agent_xy, "field 'agentXy'", TextView.class);
    viewAgentXy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.agentOk = Utils.findRequiredViewAsType(source, R.id.agent_ok, "field 'agentOk'", LinearLayout.class);
    target.agentDesc = Utils.findRequiredViewAsType(source, R.id.agent_desc, "field 'agentDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agent_is_sure, "field 'agentIsSure' and method 'onViewClicked'");
    target.agentIsSure = Utils.castView(view, R.id.agent_is_sure, "field 'agentIsSure'", LinearLayout.class);
    viewAgentIsSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agentMoney = null;
    target.agentPay = null;
    target.agentImg = null;
    target.agentXy = null;
    target.agentOk = null;
    target.agentDesc = null;
    target.agentIsSure = null;

    // Removing the listeners means these views no longer reach the activity through the anonymous
    // click handlers.
    viewAgentPay.setOnClickListener(null);
    viewAgentPay = null;
    viewAgentXy.setOnClickListener(null);
    viewAgentXy = null;
    viewAgentIsSure.setOnClickListener(null);
    viewAgentIsSure = null;
  }
}
