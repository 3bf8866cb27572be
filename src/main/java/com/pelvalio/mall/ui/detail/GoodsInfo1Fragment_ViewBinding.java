/*
 * Takes the fragment and the root of its inflated layout, finds about forty views by id, and
 * stores them in the fragment's fields. Six of them get a debouncing listener that passes the
 * tapped view to onViewClicked. There is only a two-argument constructor, so the caller must
 * supply the inflated view, and binding has to happen after inflation and before any field is
 * read. The binding keeps just the six clickable views itself; unbind uses them to detach the
 * listeners after it has nulled every fragment field.
 */
package com.pelvalio.mall.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalio.mall.R;
import com.pelvalio.mall.widget.DeleteTextView;
import com.pelvalio.mall.widget.ProgressView;
import com.pelvalio.mall.widget.SquareTextView;
import com.youth.banner.Banner;

/**
 * Binds GoodsInfo1Fragment's sections and routes the taps on the timing strip, the group rows, "more",
 * the reviews and the detail header to onViewClicked. unbind may run only once per instance.
 */
public class GoodsInfo1Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null here is the sign that unbind has already run.
   */
  private GoodsInfo1Fragment target;

  /**
   * One field per view that got a listener in the constructor. It holds the view so unbind can
   * remove that listener after the fragment's field is already null.
   */
  private View viewLayoutGoodsInfo1Timing;
  private View viewFragmentGoodsInfo1PintuanItem1;
  private View viewFragmentGoodsInfo1PintuanItem2;
  private View viewFragmentGoodsInfo1More;
  private View viewFragmentGoodsInfo1Pj;
  private View viewFragmentGoodsInfo1Xq;

  /**
   * source must be the fragment's inflated root. Every lookup is required, so an id absent from
   * that tree throws IllegalStateException and stops binding at that view.
   */
  @UiThread
  public GoodsInfo1Fragment_ViewBinding(final GoodsInfo1Fragment target, View source) {
    this.target = target;

    // Reused for each clickable view. Its value is copied into the matching view field before the
    // next findRequiredView replaces it.
    View view;
    // The banner is bound for the fragment's own use and gets no listener here.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_good_detail, "field 'mBanner'", Banner.class);
    // Found first as a plain View because the same object needs both the typed fragment field and
    // a stored reference for unbind.
    view = Utils.findRequiredView(source, R.id.layout_goods_info1_timing, "field 'layoutGoodsInfo1Timing' and method 'onViewClicked'");
    target.layoutGoodsInfo1Timing = Utils.castView(view, R.id.layout_goods_info1_timing, "field 'layoutGoodsInfo1Timing'", LinearLayout.class);
    viewLayoutGoodsInfo1Timing = view;
    // The anonymous listener captures the final target, so the view keeps the fragment reachable
    // until unbind detaches it. The debouncing base drops a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The name, description and both prices only get the type check. They need no stored view,
    // because unbind has no listener to undo for them.
    target.goodsInfoName = Utils.findRequiredViewAsType(source, R.id.goods_info_name, "field 'goodsInfoName'", TextView.class);
    target.goodsInfoDesc = Utils.findRequiredViewAsType(source, R.id.goods_info_desc, "field 'goodsInfoDesc'", TextView.class);
    target.goodsInfoMarketPrice = Utils.findRequiredViewAsType(source, R.id.goods_info_market_price, "field 'goodsInfoMarketPrice'", TextView.class);
    // goodsInfoSalePrice is checked against DeleteTextView, so changing that view's class in the
    // layout throws here.
    target.goodsInfoSalePrice = Utils.findRequiredViewAsType(source, R.id.goods_info_sale_price, "field 'goodsInfoSalePrice'", DeleteTextView.class);
    // time1 to time3 must all be SquareTextView. A plain TextView at any of these ids fails the
    // cast check.
    target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", SquareTextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", SquareTextView.class);
    target.time3 = Utils.findRequiredViewAsType(source, R.id.time3, "field 'time3'", SquareTextView.class);
    // progressView must be the app's ProgressView; any other class at this id fails the cast
    // check.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    // fragmentGoodsInfo1Pintuan itself gets no listener, unlike the item1 and item2 fields bound
    // after it.
    target.fragmentGoodsInfo1Pintuan = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info1_pintuan, "field 'fragmentGoodsInfo1Pintuan'", LinearLayout.class);
    // item1 and item2 are bound the same way, each with its own listener, so onViewClicked has to
    // tell them apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.fragment_goods_info1_pintuan_item1, "field 'fragmentGoodsInfo1PintuanItem1' and method 'onViewClicked'");
    target.fragmentGoodsInfo1PintuanItem1 = Utils.castView(view, R.id.fragment_goods_info1_pintuan_item1, "field 'fragmentGoodsInfo1PintuanItem1'", LinearLayout.class);
    viewFragmentGoodsInfo1PintuanItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The image, name, left-number and time views of item1 are display-only fields, with no
    // listener and no entry kept for unbind.
    target.fragmentGoodsInfo1PintuanItem1Img = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info1_pintuan_item1_img, "field 'fragmentGoodsInfo1PintuanItem1Img'", ImageView.class);
    target.fragmentGoodsInfo1PintuanItem1Name = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info1_pintuan_item1_name, "field 'fragmentGoodsInfo1PintuanItem1Name'", TextView.class);
    target.fragmentGoodsInfo1PintuanItem1LeftNum = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info1_pintuan_item1_left_num, "field 'fragmentGoodsInfo1PintuanItem1LeftNum'", TextView.class);
    target.fragmentGoodsInfo1PintuanItem1Time = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info1_pintuan_item1_time, "field 'fragmentGoodsInfo1PintuanItem1Time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_goods_info1_pintuan_item2, "field 'fragmentGoodsInfo1PintuanItem2' and method 'onViewClicked'");
    target.fragmentGoodsInfo1PintuanItem2 = Utils.castView(view, R.id.fragment_goods_info1_pintuan_item2, "field 'fragmentGoodsInfo1PintuanItem2'", LinearLayout.class);
    viewFragmentGoodsInfo1PintuanItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fragmentGoodsInfo1PintuanItem2Img = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info1_pintuan_item2_img, "field 'fragmentGoodsInfo1PintuanItem2Img'", ImageView.class);
    target.fragmentGoodsInfo1PintuanItem2Name = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info1_pintuan_item2_name, "field 'fragmentGoodsInfo1PintuanItem2Name'", TextView.class);
    target.fragmentGoodsInfo1PintuanItem2LeftNum = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info1_pintuan_item2_left_num, "field 'fragmentGoodsInfo1PintuanItem2LeftNum'", TextView.class);
    target.fragmentGoodsInfo1PintuanItem2Time = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info1_pintuan_item2_time, "field 'fragmentGoodsInfo1PintuanItem2Time'", TextView.class);
    target.fragmentGoodsInfo1PintuanCount = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info1_pintuan_count, "field 'fragmentGoodsInfo1PintuanCount'", TextView.class);
    // fragmentGoodsInfo1More is the fourth of the six views that get a listener and a stored
    // reference.
    view = Utils.findRequiredView(source, R.id.fragment_goods_info1_more, "field 'fragmentGoodsInfo1More' and method 'onViewClicked'");
    target.fragmentGoodsInfo1More = Utils.castView(view, R.id.fragment_goods_info1_more, "field 'fragmentGoodsInfo1More'", LinearLayout.class);
    viewFragmentGoodsInfo1More = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here to goodsInfoMarketPlNum every view is bound for display only.
    target.goodsInfoTag = Utils.findRequiredViewAsType(source, R.id.goods_info_tag, "field 'goodsInfoTag'", LinearLayout.class);
    target.goodsInfoTag1 = Utils.findRequiredViewAsType(source, R.id.goods_info_tag1, "field 'goodsInfoTag1'", LinearLayout.class);
    target.goodsInfoMarketPlImg = Utils.findRequiredViewAsType(source, R.id.goods_info_market_pl_img, "field 'goodsInfoMarketPlImg'", ImageView.class);
    target.goodsInfoMarketPlName = Utils.findRequiredViewAsType(source, R.id.goods_info_market_pl_name, "field 'goodsInfoMarketPlName'", TextView.class);
    target.goodsInfoMarketPlTime = Utils.findRequiredViewAsType(source, R.id.goods_info_market_pl_time, "field 'goodsInfoMarketPlTime'", TextView.class);
    target.goodsInfoMarketPlContent = Utils.findRequiredViewAsType(source, R.id.goods_info_market_pl_content, "field 'goodsInfoMarketPlContent'", TextView.class);
    target.goodsInfoMarketPlNum = Utils.findRequiredViewAsType(source, R.id.goods_info_market_pl_num, "field 'goodsInfoMarketPlNum'", TextView.class);
    // fragmentGoodsInfo1Pj and fragmentGoodsInfo1Xq are the last two clickable views. With the
    // four above they make the six that unbind must detach.
    view = Utils.findRequiredView(source, R.id.fragment_goods_info1_pj, "field 'fragmentGoodsInfo1Pj' and method 'onViewClicked'");
    target.fragmentGoodsInfo1Pj = Utils.castView(view, R.id.fragment_goods_info1_pj, "field 'fragmentGoodsInfo1Pj'", LinearLayout.class);
    viewFragmentGoodsInfo1Pj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_goods_info1_xq, "field 'fragmentGoodsInfo1Xq' and method 'onViewClicked'");
    target.fragmentGoodsInfo1Xq = Utils.castView(view, R.id.fragment_goods_info1_xq, "field 'fragmentGoodsInfo1Xq'", LinearLayout.class);
    viewFragmentGoodsInfo1Xq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining fields, the NestedScrollView svGoodsInfo among them, are bound without
    // listeners.
    target.fragmentGoodsInfo2Bar = Utils.findRequiredViewAsType(source, R.id.fragment_goods_info2_bar, "field 'fragmentGoodsInfo2Bar'", LinearLayout.class);
    target.svGoodsInfo = Utils.findRequiredViewAsType(source, R.id.sv_goods_info, "field 'svGoodsInfo'", NestedScrollView.class);
    target.tvGoodsInfoDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_detail, "field 'tvGoodsInfoDetail'", TextView.class);
    target.tvGoodsInfoRecommend = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_recommend, "field 'tvGoodsInfoRecommend'", TextView.class);
    target.layoutGoodsInfoPl = Utils.findRequiredViewAsType(source, R.id.layout_goods_info_pl, "field 'layoutGoodsInfoPl'", LinearLayout.class);
    target.goodsInfoMarketPl = Utils.findRequiredViewAsType(source, R.id.goods_info_market_pl, "field 'goodsInfoMarketPl'", LinearLayout.class);
    target.goodsInfoTj = Utils.findRequiredViewAsType(source, R.id.goods_info_tj, "field 'goodsInfoTj'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfo1Fragment target = this.target;
    // Calling unbind twice throws, because the first call already nulled target and the stored
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as cleared even if a later step fails.
    this.target = null;

    // Every fragment field is nulled, display-only ones included, so the fragment holds no view
    // after its layout is dropped. Code that reads these fields afterwards gets null.
    target.mBanner = null;
    target.layoutGoodsInfo1Timing = null;
    target.goodsInfoName = null;
    target.goodsInfoDesc = null;
    target.goodsInfoMarketPrice = null;
    target.goodsInfoSalePrice = null;
    target.time1 = null;
    target.time2 = null;
    target.time3 = null;
    target.progressView = null;
    target.tvRate = null;
    target.fragmentGoodsInfo1Pintuan = null;
    target.fragmentGoodsInfo1PintuanItem1 = null;
    target.fragmentGoodsInfo1PintuanItem1Img = null;
    target.fragmentGoodsInfo1PintuanItem1Name = null;
    target.fragmentGoodsInfo1PintuanItem1LeftNum = null;
    target.fragmentGoodsInfo1PintuanItem1Time = null;
    target.fragmentGoodsInfo1PintuanItem2 = null;
    target.fragmentGoodsInfo1PintuanItem2Img = null;
    target.fragmentGoodsInfo1PintuanItem2Name = null;
    target.fragmentGoodsInfo1PintuanItem2LeftNum = null;
    target.fragmentGoodsInfo1PintuanItem2Time = null;
    target.fragmentGoodsInfo1PintuanCount = null;
    target.fragmentGoodsInfo1More = null;
    target.goodsInfoTag = null;
    target.goodsInfoTag1 = null;
    target.goodsInfoMarketPlImg = null;
    target.goodsInfoMarketPlName = null;
    target.goodsInfoMarketPlTime = null;
    target.goodsInfoMarketPlContent = null;
    target.goodsInfoMarketPlNum = null;
    target.fragmentGoodsInfo1Pj = null;
    target.fragmentGoodsInfo1Xq = null;
    target.fragmentGoodsInfo2Bar = null;
    target.svGoodsInfo = null;
    target.tvGoodsInfoDetail = null;
    target.tvGoodsInfoRecommend = null;
    target.layoutGoodsInfoPl = null;
    target.goodsInfoMarketPl = null;
    target.goodsInfoTj = null;

    // Detaching each listener drops the captured fragment from the view. The binding's own
    // reference is nulled only afterwards, because it is the only handle left to that view.
    viewLayoutGoodsInfo1Timing.setOnClickListener(null);
    viewLayoutGoodsInfo1Timing = null;
    viewFragmentGoodsInfo1PintuanItem1.setOnClickListener(null);
    viewFragmentGoodsInfo1PintuanItem1 = null;
    viewFragmentGoodsInfo1PintuanItem2.setOnClickListener(null);
    viewFragmentGoodsInfo1PintuanItem2 = null;
    viewFragmentGoodsInfo1More.setOnClickListener(null);
    viewFragmentGoodsInfo1More = null;
    viewFragmentGoodsInfo1Pj.setOnClickListener(null);
    viewFragmentGoodsInfo1Pj = null;
    viewFragmentGoodsInfo1Xq.setOnClickListener(null);
    viewFragmentGoodsInfo1Xq = null;
  }
}
