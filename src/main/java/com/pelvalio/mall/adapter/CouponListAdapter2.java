/*
 * Shows the user's own coupons. Each bean fills the title, description, rule and usage period. The
 * amount text depends on the coupon type, and the card background switches to the gray image when
 * the coupon is not usable. Unlike the goods coupon list, these rows have no click handling of
 * their own.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.MyCouponEntity;

import java.util.List;

/**
 * 我的优惠券
 */

public class CouponListAdapter2 extends BaseQuickAdapter<MyCouponEntity.ListBean, BaseViewHolder> {


    public CouponListAdapter2(@LayoutRes int layoutResId, @Nullable List<MyCouponEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponEntity.ListBean item) {
        bindCouponItem(helper, item);

    }

    protected void bindCouponItem(BaseViewHolder holder, MyCouponEntity.ListBean bean) {

        TextView tv_desc = holder.getView(R.id.tv_item_coupon_desc);
        TextView tv_money = holder.getView(R.id.tv_item_coupon_money);
        TextView tv_rule = holder.getView(R.id.tv_item_coupon_rule);
        TextView tv_time = holder.getView(R.id.tv_item_coupon_time);
        TextView tv_title = holder.getView(R.id.tv_item_coupon_title);
        ImageView bg_img = holder.getView(R.id.bg_img);
        tv_desc.setText(bean.getDesc());
        tv_rule.setText(bean.getRule());
        // The usage period is shown as "start - end", with spaces around the hyphen.
        tv_time.setText(bean.getUse_start_time() + " - " + bean.getUse_end_time());
        tv_title.setText(bean.getTitle());
        //1现金券，
        if (bean.getCoupon_type() == 1) {
            tv_money.setText("￥" + bean.getDiscount());
            holder.setText(R.id.item_couponlist_type, "现金券");
        } else {
            // The rate is multiplied by ten, e.g. 0.75 gives "7.5折".
            tv_money.setText(Float.valueOf(bean.getRate()) * 10 + "折");
            holder.setText(R.id.item_couponlist_type, "折扣券");
        }

        // An is_useable value of 0 selects the gray background. Any other value, not only 1, gets
        // the normal background.
        if (bean.getIs_useable() == 0) {
            bg_img.setImageResource(R.mipmap.coupon_bg_gray);

        } else {
            bg_img.setImageResource(R.mipmap.coupon_bg);

        }
    }
}
