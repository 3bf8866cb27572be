/*
 * Connects RegistActivity's fields and click handler to the views in its layout. The constructor
 * looks up each required view and stores each of the four clickable views in a private field here,
 * also setting the activity's field where one exists. It then routes their clicks to onViewClick.
 * unbind reverses that by clearing the activity's fields and detaching each listener.
 */
package com.pelvalio.mall.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.widget.PhoneEditText;
import com.pelvalio.mall.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private RegistActivity target;

  /**
   * Held only so unbind can remove the click listener; tv_regist and tv_login have no field in the
   * activity.
   */
  private View viewRegist;

  private View viewLogin;

  private View viewGetCode;

  private View viewRole;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // With only the activity given, lookups start from its window's decor view, so its content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without tv_getCode fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession
    // before passing one on to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountView'", CountdownView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", PhoneEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_role, "field 'mTvRole' and method 'onViewClick'");
    target.mTvRole = view;
    viewRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onViewClick'");
    viewRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGetCode = null;
    target.mCountView = null;
    target.mEtMobile = null;
    target.mEtCode = null;
    target.mEtPass = null;
    target.mTvRole = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listener classes.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRole.setOnClickListener(null);
    viewRole = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
