/*
 * Looks up the agent application screen's views in the given root, stores them in
 * AgentSqActivity's fields, and sends clicks on the submit button, the two sex options and the
 * area text to the activity's single onViewClicked, which tells them apart by the view it
 * receives. A required view that is missing or of another type makes the constructor throw, so
 * binding must follow setting the layout. unbind clears the fields and detaches the four
 * listeners, and it can run only once.
 */
package com.pelvalio.mall.ui.user.dl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;

/**
 * Connects AgentSqActivity's view fields and its click handler to the layout. unbind reverses this.
 */
public class AgentSqActivity_ViewBinding implements Unbinder {
  private AgentSqActivity target;

  /**
   * Each clickable view is also kept here, so unbind can still reach it to detach its listener
   * after it has nulled the activity's own field.
   */
  private View viewTvSubmit;

  private View viewSexBoy;

  private View viewSexGirl;

  private View viewMTvArea;

  @UiThread
  public AgentSqActivity_ViewBinding(AgentSqActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentSqActivity_ViewBinding(final AgentSqActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", StateTextView.class);
    viewTvSubmit = view;
    // The debouncing listener keeps a fast double tap from calling onViewClicked twice, which
    // matters most for submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sexBoyImg = Utils.findRequiredViewAsType(source, R.id.sex_boy_img, "field 'sexBoyImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sex_boy, "field 'sexBoy' and method 'onViewClicked'");
    target.sexBoy = Utils.castView(view, R.id.sex_boy, "field 'sexBoy'", LinearLayout.class);
    viewSexBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sexGirlImg = Utils.findRequiredViewAsType(source, R.id.sex_girl_img, "field 'sexGirlImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sex_girl, "field 'sexGirl' and method 'onViewClicked'");
    target.sexGirl = Utils.castView(view, R.id.sex_girl, "field 'sexGirl'", LinearLayout.class);
    viewSexGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etSfz = Utils.findRequiredViewAsType(source, R.id.et_sfz, "field 'etSfz'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etGsmc = Utils.findRequiredViewAsType(source, R.id.et_gsmc, "field 'etGsmc'", EditText.class);
    // The field is named mTvArea while the id is tv_area; the message strings use the field name.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, R.id.tv_area, "field 'mTvArea'", TextView.class);
    viewMTvArea = view;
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
    // The target is copied and the field nulled first, so a second call fails at once with the
    // exception below.
    AgentSqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.sexBoyImg = null;
    target.sexBoy = null;
    target.sexGirlImg = null;
    target.sexGirl = null;
    target.etName = null;
    target.etMobile = null;
    target.etSfz = null;
    target.etAddress = null;
    target.etGsmc = null;
    target.mTvArea = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer hold it.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewSexBoy.setOnClickListener(null);
    viewSexBoy = null;
    viewSexGirl.setOnClickListener(null);
    viewSexGirl = null;
    viewMTvArea.setOnClickListener(null);
    viewMTvArea = null;
  }
}
