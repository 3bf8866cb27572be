/*
 * Binds the settings screen's cache-size text, version text and logout view, and sends taps on six
 * views to the screen's onViewClick. The constructor does every lookup and listener in one pass.
 * unbind clears the three fields and the six listeners, and it may be called only once.
 */
package com.pelvalio.mall.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One holder per clickable view, kept so unbind can remove each listener; only the logout view
   * is also a field on the screen.
   */
  private View viewLoginout;

  private View viewAccount;

  private View viewVersion;

  private View viewAgreement;

  private View viewCache;

  private View viewHidePolicy;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the screen's layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here at bind time rather than later at first use.
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    // The version text is found by layout_version_name, while taps are taken on the separate
    // layout_version view below.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.layout_version_name, "field 'mTvVersion'", TextView.class);
    // This view is both stored and wired, so one lookup serves both the field and the click.
    view = Utils.findRequiredView(source, R.id.tv_loginout, "field 'tvLoginout' and method 'onViewClick'");
    // Cast to StateTextView; any other type in the layout fails the bind.
    target.tvLoginout = Utils.castView(view, R.id.tv_loginout, "field 'tvLoginout'", StateTextView.class);
    viewLoginout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // From here on the views only get the click; onViewClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.layout_account, "method 'onViewClick'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'onViewClick'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_agreement, "method 'onViewClick'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cache, "method 'onViewClick'");
    viewCache = view;
    // As with the others, the debouncing listener lets a quick double tap reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hide_policy, "method 'onViewClick'");
    viewHidePolicy = view;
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
    SettingActivity target = this.target;
    // A second call stops here, before touching the views that were already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCacheSize = null;
    target.mTvVersion = null;
    target.tvLoginout = null;

    // Dropping each listener frees its reference to the screen, so the views stop holding it.
    viewLoginout.setOnClickListener(null);
    viewLoginout = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewHidePolicy.setOnClickListener(null);
    viewHidePolicy = null;
  }
}
