/*
 * Binds ConfirmOrderActivity's view fields to views found by id under a root view, and sends
 * clicks on nine of those views to the activity's single onViewClicked(View) handler. The
 * constructors look up each view, cast it to the field's type and store it on the target. Each
 * clickable view is also kept in this object's own fields, so that unbind can still reach it after
 * the target's fields are nulled. unbind may run only once; afterwards the target's view fields
 * are null and no bound click reaches the activity.
 */
package com.pelvalio.mall.ui.shopcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;
import com.suke.widget.SwitchButton;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind, and unbind uses
     * null here as its "already unbound" flag.
     */
    private ConfirmOrderActivity target;

    /**
     * The views that got click listeners, held here apart from the target's fields so that unbind
     * can remove their listeners after nulling those fields.
     */
    private View viewAddress;
    private View viewSelTime;
    private View viewCoupons;
    private View viewWx;
    private View viewAli;
    private View viewSettled;
    private View viewCbWx;
    private View viewCbAli;
    private View viewChooseAddress;

    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content is
        // found; the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        this.target = target;

        // Scratch reference reused by each clickable lookup, so one found view can be cast into
        // the field, saved and given a listener.
        View view;
        target.mIvSingle = Utils.findRequiredViewAsType(source, R.id.iv_confirm_order_single, "field 'mIvSingle'", GlideImageView.class);
        target.mTvSingleName = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_single_name, "field 'mTvSingleName'", TextView.class);
        target.mTvSingleMoney = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_single_money, "field 'mTvSingleMoney'", TextView.class);
        target.mTvSingleUnit = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_single_unit, "field 'mTvSingleUnit'", TextView.class);
        target.mTvSingleCount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_single_count, "field 'mTvSingleCount'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        // Clickable views are looked up untyped first and then cast. The description names both
        // the field and the handler, so a missing id or wrong type produces an exception that says
        // which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_settled, "field 'tvSettled' and method 'onViewClicked'");
        target.tvSettled = Utils.castView(view, R.id.tv_settled, "field 'tvSettled'", StateTextView.class);
        viewSettled = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous click's
        // re-enable has run on the main thread, so a quick double tap on this view calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click goes to this same method, so the activity can tell the sources
                // apart only by the view passed in, for example by v.getId().
                target.onViewClicked(v);
            }
        });
        target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
        target.mTvDeliverMoney = Utils.findRequiredViewAsType(source, R.id.tv_deliver_money, "field 'mTvDeliverMoney'", TextView.class);
        target.mTvCouponsPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupons_price, "field 'mTvCouponsPrice'", TextView.class);
        // The address row and the separate choose-address text further down are both bound to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_confirm_order_address, "field 'llConfirmOrderAddress' and method 'onViewClicked'");
        target.llConfirmOrderAddress = Utils.castView(view, R.id.ll_confirm_order_address, "field 'llConfirmOrderAddress'", LinearLayout.class);
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cast fails at bind time unless the layout view at this id is a StateTextView.
        target.tvCouponsTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupons_title, "field 'tvCouponsTitle'", StateTextView.class);
        view = Utils.findRequiredView(source, R.id.layout_coupons, "field 'layoutCoupons' and method 'onViewClicked'");
        target.layoutCoupons = Utils.castView(view, R.id.layout_coupons, "field 'layoutCoupons'", LinearLayout.class);
        viewCoupons = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two payment rows, layout_wx and layout_ali, are clickable, and the two check boxes
        // inside them get their own listeners below.
        view = Utils.findRequiredView(source, R.id.layout_wx, "field 'layoutWx' and method 'onViewClicked'");
        target.layoutWx = Utils.castView(view, R.id.layout_wx, "field 'layoutWx'", LinearLayout.class);
        viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_ali, "field 'layoutAli' and method 'onViewClicked'");
        target.layoutAli = Utils.castView(view, R.id.layout_ali, "field 'layoutAli'", LinearLayout.class);
        viewAli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.activityConfirmOrderPoint = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_point, "field 'activityConfirmOrderPoint'", TextView.class);
        target.activityConfirmOrderPointMoney = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_point_money, "field 'activityConfirmOrderPointMoney'", TextView.class);
        target.layoutSendDate = Utils.findRequiredViewAsType(source, R.id.layout_send_date, "field 'layoutSendDate'", LinearLayout.class);
        target.tv_confirm_order_sel_bar = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_sel_bar, "field 'tv_confirm_order_sel_bar'", LinearLayout.class);
        target.activityConfirmOrderPointT = Utils.findRequiredViewAsType(source, R.id.activity_confirm_order_point_t, "field 'activityConfirmOrderPointT'", TextView.class);
        target.tvCouponsYfType = Utils.findRequiredViewAsType(source, R.id.tv_coupons_yf_type, "field 'tvCouponsYfType'", TextView.class);
        target.tvPointMoney = Utils.findRequiredViewAsType(source, R.id.tv_point_money, "field 'tvPointMoney'", TextView.class);
        target.layoutYf = Utils.findRequiredViewAsType(source, R.id.layout_yf, "field 'layoutYf'", LinearLayout.class);
        // Bound only as a field with no listener; whatever loading or empty state it shows is
        // driven by the activity.
        target.mLoadDataLayout = Utils.findRequiredViewAsType(source, R.id.load_data_layout, "field 'mLoadDataLayout'", LoadDataLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm_order_sel_time, "field 'mTvSelTime' and method 'onViewClicked'");
        target.mTvSelTime = Utils.castView(view, R.id.tv_confirm_order_sel_time, "field 'mTvSelTime'", TextView.class);
        viewSelTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A CheckBox flips its own checked state before it calls its click listener, so
        // onViewClicked already sees the new state of mCbWx or mCbAli.
        view = Utils.findRequiredView(source, R.id.cb_wx, "field 'mCbWx' and method 'onViewClicked'");
        target.mCbWx = Utils.castView(view, R.id.cb_wx, "field 'mCbWx'", CheckBox.class);
        viewCbWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_ali, "field 'mCbAli' and method 'onViewClicked'");
        target.mCbAli = Utils.castView(view, R.id.cb_ali, "field 'mCbAli'", CheckBox.class);
        viewCbAli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The switch is bound with no listener here, so toggling it does not pass through
        // onViewClicked.
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_address, "field 'mTvNoSelAddress' and method 'onViewClicked'");
        target.mTvNoSelAddress = Utils.castView(view, R.id.tv_choose_address, "field 'mTvNoSelAddress'", TextView.class);
        viewChooseAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_name_phone, "field 'mTvNamePhone'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_address, "field 'mTvAddress'", TextView.class);
        target.mLlSingle = Utils.findRequiredViewAsType(source, R.id.layout_confirm_order_single, "field 'mLlSingle'", LinearLayout.class);
        target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_pay_money, "field 'mTvPayMoney'", TextView.class);
        target.mTvPayMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_pay_money1, "field 'mTvPayMoney1'", TextView.class);
        target.mTvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupons_num, "field 'mTvCouponNum'", TextView.class);
        target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_confirm_order, "field 'mEtMsg'", EditText.class);
        // Bound without a type cast, so the field is a plain View and any view type at this id is
        // accepted.
        target.layoutPointMoney = Utils.findRequiredView(source, R.id.layout_point_money, "field 'layoutPointMoney'");
        target.tvLuckDrawTip = Utils.findRequiredViewAsType(source, R.id.tv_luck_draw_tip, "field 'tvLuckDrawTip'", TextView.class);
    }

    /**
     * Releases every binding made by the constructor: the target's view fields and then the
     * listeners on the saved clickable views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing, because target was set to null
        // by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other steps, so any later call to unbind throws rather than running
        // the clearing again.
        this.target = null;

        // Nulling the activity's fields stops it from holding the view tree after unbinding, and
        // any later read of these fields gets null.
        target.mIvSingle = null;
        target.mTvSingleName = null;
        target.mTvSingleMoney = null;
        target.mTvSingleUnit = null;
        target.mTvSingleCount = null;
        target.tvAmount = null;
        target.tvSettled = null;
        target.mTvTotalAmount = null;
        target.mTvDeliverMoney = null;
        target.mTvCouponsPrice = null;
        target.llConfirmOrderAddress = null;
        target.tvCouponsTitle = null;
        target.layoutCoupons = null;
        target.layoutWx = null;
        target.layoutAli = null;
        target.activityConfirmOrderPoint = null;
        target.activityConfirmOrderPointMoney = null;
        target.layoutSendDate = null;
        target.tv_confirm_order_sel_bar = null;
        target.activityConfirmOrderPointT = null;
        target.tvCouponsYfType = null;
        target.tvPointMoney = null;
        target.layoutYf = null;
        target.mLoadDataLayout = null;
        target.mTvSelTime = null;
        target.mCbWx = null;
        target.mCbAli = null;
        target.switchButton = null;
        target.mTvNoSelAddress = null;
        target.mTvNamePhone = null;
        target.mTvAddress = null;
        target.mLlSingle = null;
        target.mTvPayMoney = null;
        target.mTvPayMoney1 = null;
        target.mTvCouponNum = null;
        target.mEtMsg = null;
        target.layoutPointMoney = null;
        target.tvLuckDrawTip = null;

        // Removing the listeners drops the anonymous listeners, which capture target, so the views
        // no longer reach the activity. The saved view fields are used here because the matching
        // target fields were already nulled above.
        viewSettled.setOnClickListener(null);
        viewSettled = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewCoupons.setOnClickListener(null);
        viewCoupons = null;
        viewWx.setOnClickListener(null);
        viewWx = null;
        viewAli.setOnClickListener(null);
        viewAli = null;
        viewSelTime.setOnClickListener(null);
        viewSelTime = null;
        viewCbWx.setOnClickListener(null);
        viewCbWx = null;
        viewCbAli.setOnClickListener(null);
        viewCbAli = null;
        viewChooseAddress.setOnClickListener(null);
        viewChooseAddress = null;
    }
}
