/*
 * Connects MeFragment to its layout through Butter Knife's Unbinder. The constructor finds the
 * user block, the count labels and twenty clickable entries under the source root, stores most of
 * them in the fragment's fields and points every entry's click at onViewClick. Each clickable view
 * is also kept in this object, so that unbind, called once, can clear the fragment's fields and
 * then detach every listener. Adding an entry means changing three places together: a held-view
 * field, a lookup with its listener, and the matching cleanup in unbind.
 */
package com.pelvalio.mall.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.pelvalio.mall.R;

/**
 * Fills MeFragment's bound fields from its root view and routes every entry's click to
 * onViewClick. unbind reverses this.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * The first eleven held views are also in target fields, but unbind needs its own reference
   * because it clears those fields first. The last nine, tvDl to tvService, have no target field
   * at all, so this object holds their only reference.
   */
  private View viewTvSetting;

  private View viewTvCoupon;

  private View viewLayoutUser;

  private View viewTvCollection;

  private View viewTvWaitPay;

  private View viewTvWaitSend;

  private View viewTvWaitCheck;

  private View viewTvEvaluate;

  private View viewTvFeedback;

  private View viewTvMyOrder;

  private View viewTvAddress;

  private View viewTvDl;

  private View viewTvKf;

  private View viewTvMsg;

  private View viewTvMyEvaluate;

  private View viewTvAbout;

  private View viewTvIntegral;

  private View viewTvWallet;

  private View viewTvCard;

  private View viewTvService;

  /**
   * Lookups run one after another against source, the fragment's inflated root. A missing required
   * id throws at that point, and the fields before it are already set, so the fragment is left
   * partly bound.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the class check in one call. mIvAvatar must be a
    // GlideImageView, and if it is not, the description string is what the exception reports.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", GlideImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvNickName'", TextView.class);
    // tvSetting is cast to ImageView. The cast checks the view's real class, so the layout's view
    // must be an ImageView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", ImageView.class);
    viewTvSetting = view;
    // All twenty listeners forward to the single onViewClick, which must tell the entries apart by
    // the clicked view. Butter Knife's debouncing base drops a second click, on this view or any
    // other debounced view, that comes before the re-enable step posted by the first click has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // meToolbar stays a plain View. findRequiredView does no cast, so a view of any type with this
    // id is accepted.
    target.meToolbar = Utils.findRequiredView(source, R.id.me_toolbar, "field 'meToolbar'");
    // The order-count labels, the coupon count and the phone label get no listener here. Only the
    // fields reach them.
    target.tvPendingPayment = Utils.findRequiredViewAsType(source, R.id.tv_pending_payment, "field 'tvPendingPayment'", TextView.class);
    target.tvWaitSendT = Utils.findRequiredViewAsType(source, R.id.tv_wait_send_t, "field 'tvWaitSendT'", TextView.class);
    target.tvSendOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_send_order_count, "field 'tvSendOrderCount'", TextView.class);
    target.tvUncommentOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_uncomment_order_count, "field 'tvUncommentOrderCount'", TextView.class);
    target.tvRefundOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_count, "field 'tvRefundOrderCount'", TextView.class);
    target.meCouponNum = Utils.findRequiredViewAsType(source, R.id.me_coupon_num, "field 'meCouponNum'", TextView.class);
    // tvCoupon and the entries after it are cast to LinearLayout, so the listener sits on the
    // whole row and not only on its text.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClick'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", LinearLayout.class);
    viewTvCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // The shared local view is overwritten by each clickable entry, so the per-entry held field
    // set next is what keeps each reference for unbind.
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onViewClick'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    viewLayoutUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClick'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", LinearLayout.class);
    viewTvCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tvDlText is bound as a label only. The clickable tv_dl row is bound further down, with no
    // field.
    target.tvDlText = Utils.findRequiredViewAsType(source, R.id.tv_dl_text, "field 'tvDlText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wait_pay, "field 'tvWaitPay' and method 'onViewClick'");
    target.tvWaitPay = Utils.castView(view, R.id.tv_wait_pay, "field 'tvWaitPay'", LinearLayout.class);
    viewTvWaitPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_send, "field 'tvWaitSend' and method 'onViewClick'");
    target.tvWaitSend = Utils.castView(view, R.id.tv_wait_send, "field 'tvWaitSend'", LinearLayout.class);
    viewTvWaitSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_check, "field 'tvWaitCheck' and method 'onViewClick'");
    target.tvWaitCheck = Utils.castView(view, R.id.tv_wait_check, "field 'tvWaitCheck'", LinearLayout.class);
    viewTvWaitCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate' and method 'onViewClick'");
    target.tvEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'", LinearLayout.class);
    viewTvEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClick'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", LinearLayout.class);
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myOrder, "field 'tvMyOrder' and method 'onViewClick'");
    target.tvMyOrder = Utils.castView(view, R.id.tv_myOrder, "field 'tvMyOrder'", LinearLayout.class);
    viewTvMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", LinearLayout.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on the description names only the method, because these nine rows have no field in
    // MeFragment. Their view is kept only in this binding, and a missing id still throws.
    view = Utils.findRequiredView(source, R.id.tv_dl, "method 'onViewClick'");
    viewTvDl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kf, "method 'onViewClick'");
    viewTvKf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg, "method 'onViewClick'");
    viewTvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_evaluate, "method 'onViewClick'");
    viewTvMyEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClick'");
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral, "method 'onViewClick'");
    viewTvIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onViewClick'");
    viewTvWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card, "method 'onViewClick'");
    viewTvCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_service is the last entry. A new clickable entry needs its own held view, a lookup with a
    // listener here, and the matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClick'");
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first the target's fields, then each listener through
   * the held views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target null and throws. The field is cleared before any other step, so a
    // later call throws even if a step below fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds views it cannot use. The nine
    // method-only rows do not appear here because MeFragment has no fields for them.
    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.tvSetting = null;
    target.meToolbar = null;
    target.tvPendingPayment = null;
    target.tvWaitSendT = null;
    target.tvSendOrderCount = null;
    target.tvUncommentOrderCount = null;
    target.tvRefundOrderCount = null;
    target.meCouponNum = null;
    target.tvCoupon = null;
    target.tvUserPhone = null;
    target.layoutUser = null;
    target.tvCollection = null;
    target.tvDlText = null;
    target.tvWaitPay = null;
    target.tvWaitSend = null;
    target.tvWaitCheck = null;
    target.tvEvaluate = null;
    target.tvFeedback = null;
    target.tvMyOrder = null;
    target.tvAddress = null;

    // Listeners are removed through the held views, since the fields just cleared no longer reach
    // them. Removing them also drops each anonymous listener's captured reference to the fragment.
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvCoupon.setOnClickListener(null);
    viewTvCoupon = null;
    viewLayoutUser.setOnClickListener(null);
    viewLayoutUser = null;
    viewTvCollection.setOnClickListener(null);
    viewTvCollection = null;
    viewTvWaitPay.setOnClickListener(null);
    viewTvWaitPay = null;
    viewTvWaitSend.setOnClickListener(null);
    viewTvWaitSend = null;
    viewTvWaitCheck.setOnClickListener(null);
    viewTvWaitCheck = null;
    viewTvEvaluate.setOnClickListener(null);
    viewTvEvaluate = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
    viewTvMyOrder.setOnClickListener(null);
    viewTvMyOrder = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    // The nine method-only rows can be reached only through these fields, so this is their only
    // cleanup.
    viewTvDl.setOnClickListener(null);
    viewTvDl = null;
    viewTvKf.setOnClickListener(null);
    viewTvKf = null;
    viewTvMsg.setOnClickListener(null);
    viewTvMsg = null;
    viewTvMyEvaluate.setOnClickListener(null);
    viewTvMyEvaluate = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewTvIntegral.setOnClickListener(null);
    viewTvIntegral = null;
    viewTvWallet.setOnClickListener(null);
    viewTvWallet = null;
    viewTvCard.setOnClickListener(null);
    viewTvCard = null;
    viewTvService.setOnClickListener(null);
    viewTvService = null;
  }
}
