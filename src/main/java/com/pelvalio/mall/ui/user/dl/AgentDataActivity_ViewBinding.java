/*
 * Binds AgentDataActivity's seven profile text views and its submit button, routing submit clicks
 * to the no-argument onViewClicked(); unbind nulls every field and detaches the listener. Every
 * lookup is required, so a layout missing any of these ids fails at bind time.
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

public class AgentDataActivity_ViewBinding implements Unbinder {
  private AgentDataActivity target;

  private View viewSubmit;

  @UiThread
  public AgentDataActivity_ViewBinding(AgentDataActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentDataActivity_ViewBinding(final AgentDataActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field in the error raised if its id is missing or has the
    // wrong type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", TextView.class);
    target.etSfz = Utils.findRequiredViewAsType(source, R.id.et_sfz, "field 'etSfz'", TextView.class);
    target.etSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'etSex'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
    target.etGsmc = Utils.findRequiredViewAsType(source, R.id.et_gsmc, "field 'etGsmc'", TextView.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", StateTextView.class);
    viewSubmit = view;
    // Only the submit view gets a listener. The clicked view is dropped because the target method
    // takes no argument.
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
    AgentDataActivity target = this.target;
    // A second call to unbind throws rather than clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMobile = null;
    target.etSfz = null;
    target.etSex = null;
    target.etAddress = null;
    target.etGsmc = null;
    target.etArea = null;
    target.tvSubmit = null;

    // Detaching the listener stops the submit view from reaching the activity after unbinding.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
