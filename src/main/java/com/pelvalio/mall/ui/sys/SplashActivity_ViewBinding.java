/*
 * Binds the splash page's logo, skip label and banner image into SplashActivity's fields and sends
 * a click on any of the three to its onViewClicked. The views are looked up in the given root or
 * the window's decor view and cast to each field's type. They are kept here so unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.pelvalio.mall.ui.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.pelvalio.mall.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewImageWelcome;

  private View viewJumpTv;

  private View viewImageMatch;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view holds these views only after the activity's layout has been set, so binding
    // must come after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_welcome, "field 'imageWelcome' and method 'onViewClicked'");
    target.imageWelcome = Utils.castView(view, R.id.image_welcome, "field 'imageWelcome'", ImageView.class);
    viewImageWelcome = view;
    // Debouncing ignores a click that arrives before the main thread has run again after a
    // previous click, so two clicks in the same pass reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_tv, "field 'jumpTv' and method 'onViewClicked'");
    target.jumpTv = Utils.castView(view, R.id.jump_tv, "field 'jumpTv'", TextView.class);
    viewJumpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_welcome_match, "field 'imageMatch' and method 'onViewClicked'");
    target.imageMatch = Utils.castView(view, R.id.image_welcome_match, "field 'imageMatch'", GlideImageView.class);
    viewImageMatch = view;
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
    SplashActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageWelcome = null;
    target.jumpTv = null;
    target.imageMatch = null;

    // The stored views let the listeners be removed even though the activity's fields were nulled
    // just above.
    viewImageWelcome.setOnClickListener(null);
    viewImageWelcome = null;
    viewJumpTv.setOnClickListener(null);
    viewJumpTv = null;
    viewImageMatch.setOnClickListener(null);
    viewImageMatch = null;
  }
}
