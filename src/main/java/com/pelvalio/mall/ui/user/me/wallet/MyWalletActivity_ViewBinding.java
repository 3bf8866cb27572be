/*
 * Binds MyWalletActivity's ten view fields and gives each of the six tappable tiles a click
 * listener that forwards the tapped view to onViewClicked, whose switch then picks the action by
 * id. The one-argument constructor searches the activity's decor view, so it works only after the
 * content view is set. unbind reverses the binding: it nulls the activity's fields, removes the
 * six listeners and drops the held views, and it may be called only once.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalio.mall.R;

public class MyWalletActivity_ViewBinding implements Unbinder {

  private MyWalletActivity target;

  /**
   * Each of the six held views is a clickable tile bound below; they are kept only so unbind can
   * remove their listeners.
   */
  private View view2131296993;

  private View view2131296994;

  private View view2131296995;

  private View view2131296996;

  private View view2131297002;

  private View view2131296997;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, so a layout without any bound id fails here
    // rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.my_wallet_all, "field 'myWalletAll' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout; the description string names the
    // field and method, so a failure reports which binding broke.
    target.myWalletAll = Utils.castView(view, R.id.my_wallet_all, "field 'myWalletAll'", LinearLayout.class);
    view2131296993 = view;
    // Every listener passes the tapped view rather than the tile field, so onViewClicked depends
    // on view.getId() to choose its branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four text views get no listener; only the load callback writes to them.
    target.myWalletT1 = Utils.findRequiredViewAsType(source, R.id.my_wallet_t1, "field 'myWalletT1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_wallet_item1, "field 'myWalletItem1' and method 'onViewClicked'");
    target.myWalletItem1 = Utils.castView(view, R.id.my_wallet_item1, "field 'myWalletItem1'", LinearLayout.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_item2, "field 'myWalletItem2' and method 'onViewClicked'");
    target.myWalletItem2 = Utils.castView(view, R.id.my_wallet_item2, "field 'myWalletItem2'", LinearLayout.class);
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_item3, "field 'myWalletItem3' and method 'onViewClicked'");
    target.myWalletItem3 = Utils.castView(view, R.id.my_wallet_item3, "field 'myWalletItem3'", LinearLayout.class);
    view2131296997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_yue, "field 'myWalletYue' and method 'onViewClicked'");
    target.myWalletYue = Utils.castView(view, R.id.my_wallet_yue, "field 'myWalletYue'", LinearLayout.class);
    view2131297002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_nian, "field 'myWalletNian' and method 'onViewClicked'");
    target.myWalletNian = Utils.castView(view, R.id.my_wallet_nian, "field 'myWalletNian'", LinearLayout.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myWalletT2 = Utils.findRequiredViewAsType(source, R.id.my_wallet_t2, "field 'myWalletT2'", TextView.class);
    target.myWalletT3 = Utils.findRequiredViewAsType(source, R.id.my_wallet_t3, "field 'myWalletT3'", TextView.class);
    target.myWalletT4 = Utils.findRequiredViewAsType(source, R.id.my_wallet_t4, "field 'myWalletT4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Nulling target before the fields are cleared makes a second unbind throw instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWalletAll = null;
    target.myWalletT1 = null;
    target.myWalletItem1 = null;
    target.myWalletItem2 = null;
    target.myWalletItem3 = null;
    target.myWalletYue = null;
    target.myWalletNian = null;
    target.myWalletT2 = null;
    target.myWalletT3 = null;
    target.myWalletT4 = null;

    // Listeners are removed through the held views, because the activity's fields were already
    // nulled above.
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131297002.setOnClickListener(null);
    view2131297002 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
  }
}
