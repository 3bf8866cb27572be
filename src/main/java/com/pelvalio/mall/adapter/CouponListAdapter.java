/*
 * Draws the coupons offered for goods and reports claims. bindCoupon fills the title, description,
 * rule and sending period, picks cash or discount text by coupon type, and styles the card by
 * status. Only a card with status 0 forwards clicks on its button to the OnCouponClickListener
 * given through setListener, passing the coupon id and the row's current adapter position. The
 * listener is one field shared by every row, so it can be set before or after binding. Clicks that
 * arrive while it is null do nothing.
 */
package com.pelvalio.mall.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.GoodDetailEntity;

import java.util.List;

/**
 * 优惠券
 */

public class CouponListAdapter extends BaseQuickAdapter {


    public CouponListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCoupon(helper, (GoodDetailEntity.CouponBean) item);

    }

    protected void bindCoupon(final BaseViewHolder holder, final GoodDetailEntity.CouponBean bean) {
        LinearLayout bg = holder.getView(R.id.ll_item_coupon_bg);

        TextView tv_desc = holder.getView(R.id.tv_item_coupon_desc);
        TextView tv_money = holder.getView(R.id.tv_item_coupon_money);
        TextView tv_rule = holder.getView(R.id.tv_item_coupon_rule);
        TextView tv_time = holder.getView(R.id.tv_item_coupon_time);
        TextView tv_title = holder.getView(R.id.tv_item_coupon_title);


        ImageView iv_coupon = holder.getView(R.id.iv_item_coupon);

        tv_desc.setText(bean.getDesc());
        tv_rule.setText(bean.getRule());
        // Start and end times are shown as received, joined by a hyphen with no spaces.
        tv_time.setText(bean.getSend_start_time() + "-" + bean.getSend_end_time());
        tv_title.setText(bean.getTitle());
        //1现金券，
        if (bean.getCoupon_type() == 1) {
            // Cash coupons show the discount amount, e.g. discount 10 gives "￥10".
            tv_money.setText("￥" + bean.getDiscount());
            holder.setText(R.id.item_couponlist_type, "现金券");
        } else {
            // Discount coupons multiply the rate by ten, e.g. a rate of 0.8 shows "8.0折".
            tv_money.setText(Float.valueOf(bean.getRate()) * 10 + "折");
            holder.setText(R.id.item_couponlist_type, "折扣券");
        }
        //可领取
        if (bean.getStatus() == 0) {

            // White text on the coloured background marks a claimable coupon. Every style set here
            // is set again in the other branch, because holders are recycled.
            bg.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_bg));
            iv_coupon.setImageResource(R.mipmap.ic_coupon_rightnow);
            tv_money.setTextColor(Color.WHITE);
            tv_desc.setTextColor(Color.WHITE);
            tv_time.setTextColor(Color.WHITE);
            tv_title.setTextColor(Color.WHITE);

            iv_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when the click happens, so it stays correct after
                        // rows above are inserted or removed.
                        listener.onCouponClick(bean.getCoupon_id(), holder.getAdapterPosition());
                    }
                }
            });

        } else {
            bg.setBackground(mContext.getResources().getDrawable(R.mipmap.coupon_bg_gray));
            iv_coupon.setImageResource(R.mipmap.ic_coupon_had);
            tv_money.setTextColor(Color.LTGRAY);
            tv_desc.setTextColor(Color.LTGRAY);
            tv_time.setTextColor(Color.LTGRAY);
            tv_title.setTextColor(Color.LTGRAY);

            // An empty listener replaces any claim listener left on a recycled view, so a coupon
            // that is not claimable ignores taps.
            iv_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }


    }

    /**
     * Stays null until setListener is called, and claim clicks are ignored until then.
     */
    private OnCouponClickListener listener;

    public void setListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public interface OnCouponClickListener {
        /**
         * Called with the claimed coupon's id and the adapter position of its row.
         */
        void onCouponClick(int coupon_id, int pos);
    }


}
