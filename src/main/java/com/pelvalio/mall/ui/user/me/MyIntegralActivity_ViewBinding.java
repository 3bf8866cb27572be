/*
 * Looks up the seven views of MyIntegralActivity's layout, assigns them to its annotated fields,
 * and clears them again. Each lookup is required, so a missing id or a view of the wrong type
 * throws an error that names the field. unbind may succeed only once: it drops the target first
 * and then nulls every field.
 */
package com.pelvalio.mall.ui.user.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.pelvalio.mall.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // With only the activity given, the whole window decor view is the search root, so ids
    // anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target, View source) {
    this.target = target;
    target.myIntegralT = Utils.findRequiredViewAsType(source, R.id.my_integral_t, "field 'myIntegralT'", TextView.class);
    target.myIntegralT1 = Utils.findRequiredViewAsType(source, R.id.my_integral_t1, "field 'myIntegralT1'", TextView.class);
    target.myIntegralT2 = Utils.findRequiredViewAsType(source, R.id.my_integral_t2, "field 'myIntegralT2'", TextView.class);
    target.myIntegralT3 = Utils.findRequiredViewAsType(source, R.id.my_integral_t3, "field 'myIntegralT3'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLoadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'mLoadDataLayout'", LoadDataLayout.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    // A second unbind fails here, because the target reference was already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.myIntegralT = null;
    target.myIntegralT1 = null;
    target.myIntegralT2 = null;
    target.myIntegralT3 = null;
    target.recyclerView = null;
    target.mLoadDataLayout = null;
    target.refreshview = null;
  }
}
