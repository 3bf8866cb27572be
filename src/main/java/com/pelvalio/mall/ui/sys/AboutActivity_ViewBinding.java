/*
 * Binds AboutActivity's five text views by id and releases them again. Construction looks each id
 * up in the given view tree, defaulting to the window's decor view, and fails if a view is missing
 * or of another type. unbind nulls the fields and throws if run twice. aboutUs is not touched here
 * because it carries no view annotation.
 */
package com.pelvalio.mall.ui.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalio.mall.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The content view must already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.aboutT1 = Utils.findRequiredViewAsType(source, R.id.about_t1, "field 'aboutT1'", TextView.class);
    target.aboutT2 = Utils.findRequiredViewAsType(source, R.id.about_t2, "field 'aboutT2'", TextView.class);
    target.aboutT3 = Utils.findRequiredViewAsType(source, R.id.about_t3, "field 'aboutT3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.tvCurrentVersion = null;
    target.tvCompany = null;
    target.aboutT1 = null;
    target.aboutT2 = null;
    target.aboutT3 = null;
  }
}
