/*
 * Finds the detail screen's views in a view tree and stores them in the activity's fields. It
 * gives eleven of them a debouncing click listener that passes the tapped view to onViewClicked.
 * Every lookup is required, so the constructor can run only after the activity's layout is in
 * place; a missing id or a wrong type throws. The binding keeps its own reference to each
 * clickable view so that unbind can detach those listeners after it has nulled the activity's
 * fields.
 */
package com.pelvalio.mall.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;

/**
 * Binds GoodDetailActivity's title tabs, pager and bottom bar, and routes their taps to
 * onViewClicked. unbind may run only once per instance.
 */
public class GoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, and a
   * null here is what marks the binding as cleared.
   */
  private GoodDetailActivity target;

  /**
   * Held only for the views that get a click listener, so unbind can remove each listener. Views
   * bound without a listener need no entry here.
   */
  private View viewGoodsInfoBack;
  private View viewGoodsInfoItem1;
  private View viewGoodsInfoItem2;
  private View viewGoodsInfoItem3;
  private View viewGoodsInfoShare;
  private View viewGoodsInfoItemRecommend;
  private View viewLayoutGoodDetailCollect;
  private View viewTvGoodDetailShopcar;
  private View viewTvAddShoppingcart;
  private View viewTvAddShoppingcart1;
  private View viewTvAddShoppingcart2;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    // Searches the activity's whole window, so any id in its decor view can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the fields in source order. The first id that is missing or of the wrong type throws,
   * leaving the earlier fields set and the later ones untouched.
   */
  @UiThread
  public GoodDetailActivity_ViewBinding(final GoodDetailActivity target, View source) {
    this.target = target;

    // One scratch variable reused for each clickable view. It is copied into its own view field
    // before the next lookup overwrites it.
    View view;
    // The description string only feeds the error message raised when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.goods_info_back, "field 'goodsInfoBack' and method 'onViewClicked'");
    // castView checks the view's class. If the layout gives goods_info_back another type, binding
    // fails here rather than later on use.
    target.goodsInfoBack = Utils.castView(view, R.id.goods_info_back, "field 'goodsInfoBack'", FrameLayout.class);
    viewGoodsInfoBack = view;
    // The listener captures the final target, so the view keeps the activity reachable until
    // unbind detaches it. The debouncing base drops a tap that follows another too closely, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eleven clickable views forward to the same onViewClicked, which must tell them apart
        // by the view it is passed.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_info_item1, "field 'goodsInfoItem1' and method 'onViewClicked'");
    target.goodsInfoItem1 = Utils.castView(view, R.id.goods_info_item1, "field 'goodsInfoItem1'", TextView.class);
    viewGoodsInfoItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_info_item2, "field 'goodsInfoItem2' and method 'onViewClicked'");
    target.goodsInfoItem2 = Utils.castView(view, R.id.goods_info_item2, "field 'goodsInfoItem2'", TextView.class);
    viewGoodsInfoItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_info_item3, "field 'goodsInfoItem3' and method 'onViewClicked'");
    target.goodsInfoItem3 = Utils.castView(view, R.id.goods_info_item3, "field 'goodsInfoItem3'", TextView.class);
    viewGoodsInfoItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_info_share, "field 'goodsInfoShare' and method 'onViewClicked'");
    target.goodsInfoShare = Utils.castView(view, R.id.goods_info_share, "field 'goodsInfoShare'", FrameLayout.class);
    viewGoodsInfoShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound without a listener, so findRequiredViewAsType does the lookup and the type check in
    // one step, and no view field is kept for unbind.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.goods_info_item_recommend, "field 'goodsInfoItemRecommend' and method 'onViewClicked'");
    target.goodsInfoItemRecommend = Utils.castView(view, R.id.goods_info_item_recommend, "field 'goodsInfoItemRecommend'", TextView.class);
    viewGoodsInfoItemRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvGoodDetailCollect = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_collect, "field 'tvGoodDetailCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_good_detail_collect, "field 'layoutGoodDetailCollect' and method 'onViewClicked'");
    target.layoutGoodDetailCollect = Utils.castView(view, R.id.layout_good_detail_collect, "field 'layoutGoodDetailCollect'", LinearLayout.class);
    viewLayoutGoodDetailCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_good_detail_shopcar, "field 'tvGoodDetailShopcar' and method 'onViewClicked'");
    target.tvGoodDetailShopcar = Utils.castView(view, R.id.tv_good_detail_shopcar, "field 'tvGoodDetailShopcar'", FrameLayout.class);
    viewTvGoodDetailShopcar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvGoodDetailNum must be a StateTextView. A plain TextView at this id fails the cast check.
    target.tvGoodDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_num, "field 'tvGoodDetailNum'", StateTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_shoppingcart, "field 'tvAddShoppingcart' and method 'onViewClicked'");
    target.tvAddShoppingcart = Utils.castView(view, R.id.tv_add_shoppingcart, "field 'tvAddShoppingcart'", StateTextView.class);
    viewTvAddShoppingcart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_shoppingcart1, "field 'tvAddShoppingcart1' and method 'onViewClicked'");
    target.tvAddShoppingcart1 = Utils.castView(view, R.id.tv_add_shoppingcart1, "field 'tvAddShoppingcart1'", LinearLayout.class);
    viewTvAddShoppingcart1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_shoppingcart2, "field 'tvAddShoppingcart2' and method 'onViewClicked'");
    target.tvAddShoppingcart2 = Utils.castView(view, R.id.tv_add_shoppingcart2, "field 'tvAddShoppingcart2'", LinearLayout.class);
    viewTvAddShoppingcart2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The four price and caption views are bound for display only and get no listener.
    target.tvAddShoppingcart1Price = Utils.findRequiredViewAsType(source, R.id.tv_add_shoppingcart1_price, "field 'tvAddShoppingcart1Price'", TextView.class);
    target.tvAddShoppingcart1Tx = Utils.findRequiredViewAsType(source, R.id.tv_add_shoppingcart1_tx, "field 'tvAddShoppingcart1Tx'", TextView.class);
    target.tvAddShoppingcart2Price = Utils.findRequiredViewAsType(source, R.id.tv_add_shoppingcart2_price, "field 'tvAddShoppingcart2Price'", TextView.class);
    target.tvAddShoppingcart2Tx = Utils.findRequiredViewAsType(source, R.id.tv_add_shoppingcart2_tx, "field 'tvAddShoppingcart2Tx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    // A second call throws instead of passing silently, because the first call has already nulled
    // the target and the stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so the binding counts as cleared even if a later step fails.
    this.target = null;

    // Nulls every field the constructor set, including those without a listener, so the activity
    // holds no views once its layout is gone.
    target.goodsInfoBack = null;
    target.goodsInfoItem1 = null;
    target.goodsInfoItem2 = null;
    target.goodsInfoItem3 = null;
    target.goodsInfoShare = null;
    target.viewpager = null;
    target.goodsInfoItemRecommend = null;
    target.tvGoodDetailCollect = null;
    target.layoutGoodDetailCollect = null;
    target.tvGoodDetailShopcar = null;
    target.tvGoodDetailNum = null;
    target.tvAddShoppingcart = null;
    target.tvAddShoppingcart1 = null;
    target.tvAddShoppingcart2 = null;
    target.tvAddShoppingcart1Price = null;
    target.tvAddShoppingcart1Tx = null;
    target.tvAddShoppingcart2Price = null;
    target.tvAddShoppingcart2Tx = null;

    // Each listener holds the activity, so it is detached from the view before the binding drops
    // its own reference. Without this, a view that outlives the screen would keep the activity
    // alive.
    viewGoodsInfoBack.setOnClickListener(null);
    viewGoodsInfoBack = null;
    viewGoodsInfoItem1.setOnClickListener(null);
    viewGoodsInfoItem1 = null;
    viewGoodsInfoItem2.setOnClickListener(null);
    viewGoodsInfoItem2 = null;
    viewGoodsInfoItem3.setOnClickListener(null);
    viewGoodsInfoItem3 = null;
    viewGoodsInfoShare.setOnClickListener(null);
    viewGoodsInfoShare = null;
    viewGoodsInfoItemRecommend.setOnClickListener(null);
    viewGoodsInfoItemRecommend = null;
    viewLayoutGoodDetailCollect.setOnClickListener(null);
    viewLayoutGoodDetailCollect = null;
    viewTvGoodDetailShopcar.setOnClickListener(null);
    viewTvGoodDetailShopcar = null;
    viewTvAddShoppingcart.setOnClickListener(null);
    viewTvAddShoppingcart = null;
    viewTvAddShoppingcart1.setOnClickListener(null);
    viewTvAddShoppingcart1 = null;
    viewTvAddShoppingcart2.setOnClickListener(null);
    viewTvAddShoppingcart2 = null;
  }
}
