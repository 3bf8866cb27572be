/*
 * Looks up the four views CollectionActivity needs by id and stores them in its fields; unbind
 * sets them back to null. No click listeners are attached here, because the activity wires its own
 * listeners in initData.
 */
package com.pelvalio.mall.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.pelvalio.mall.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;



  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;


    // Each lookup throws if the layout lacks the id, naming the field in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
    // This field is a plain View, so no cast is done for it.
    target.emptyCollection = Utils.findRequiredView(source, R.id.empty_collection, "field 'emptyCollection'");
    target.mLoadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'mLoadDataLayout'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // Once target has been cleared, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.recyclerView = null;
    target.refreshview = null;
    target.emptyCollection = null;
    target.mLoadDataLayout = null;

  }
}
