/*
 * Binds limited-time discount goods for one sale phase. The status passed to the constructor
 * applies to every row and decides the price text, the button label and the button background.
 * Each row also shows a marker when stock has run out, the remaining share of stock as a
 * percentage, the struck market price through DeleteTextView, the image and the short description.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.utils.ImageLoader;
import com.commonlibrary.utils.StringUtils;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.DiscountEntity;
import com.pelvalio.mall.widget.DeleteTextView;

import java.util.List;

/**
 * 限时折扣
 */

public class DiscountAdapter extends BaseQuickAdapter {
    /**
     * Set once in the constructor, and no setter exists here, so every row uses the same phase.
     */
    private int status;

    public DiscountAdapter(@LayoutRes int layoutResId, @Nullable List<DiscountEntity.ListBean> data, int status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDiscount(helper, (DiscountEntity.ListBean) item);
    }

    protected void bindDiscount(BaseViewHolder holder, DiscountEntity.ListBean bean) {

        bean.getCount_stock();
        int left = bean.getLeft_stock();

        // The marker is shown only when no stock is left. The else branch resets it for recycled
        // holders.
        if (left == 0) {
            holder.setGone(R.id.iv_shop_good_img,true);
        } else {
            holder.setGone(R.id.iv_shop_good_img,false);
        }

        String left_rate = bean.getLeft_rate();


        // left_rate is read as a fraction, e.g. "0.356" gives Math.round(35.6) = 36 and the text
        // "剩余36%".
        if (!StringUtils.isEmpty(left_rate)) {
            try {
                holder.setText(R.id.tv_shop_good_num, "剩余"+Math.round(Float.parseFloat(left_rate) * 100) + "%");
            } catch (Exception e) {
                Log.e("DiscountAdapter", e.getMessage());
            }
        }


        DeleteTextView tv_shop_good_old_money = holder.getView(R.id.tv_shop_good_old_money);
        TextView tv_shop_good_desc = holder.getView(R.id.tv_shop_good_desc);
        tv_shop_good_old_money.setDeleteText("￥" + bean.getMarket_price());

        ImageView imageView = holder.getView(R.id.iv_shop_good);
        ImageLoader.loadImage(mContext, bean.getImage(), imageView);
        tv_shop_good_desc.setText(bean.getShot_desc());

        // A status other than 1, 2 or 3 matches no case, so the title, price and button are left
        // unset on this bind.
        switch (status) {
            //1进行中 2未开始 3已结束
            case 1:
                // While the sale runs, the button turns gray once stock reaches 0 but keeps the
                // "立即抢" label.
                if (left == 0) {
                    holder.setBackgroundRes(R.id.tv_shop_good_unit, R.drawable.shape_bg_gray_round);

                } else {
                    holder.setBackgroundRes(R.id.tv_shop_good_unit, R.drawable.shape_bg_blue_round);
                }
                holder.setText(R.id.tv_shop_good_title, bean.getName())
                        .setText(R.id.tv_shop_good_new_money, "￥" + bean.getSale_price());
                holder.setText(R.id.tv_shop_good_unit,"立即抢");
                break;
            case 2:
                // Goods whose sale has not started show "敬请期待" in place of the sale price.
                holder.setText(R.id.tv_shop_good_title, bean.getName())
                        .setText(R.id.tv_shop_good_new_money, "敬请期待");
                holder.setText(R.id.tv_shop_good_unit,"未开始");
                holder.setBackgroundRes(R.id.tv_shop_good_unit,R.drawable.shape_bg_gray_round);
                break;
            case 3:
                // Ended sales still show the sale price, alongside a gray "已结束" button.
                holder.setText(R.id.tv_shop_good_title, bean.getName())
                        .setText(R.id.tv_shop_good_new_money, "￥" + bean.getSale_price());
                holder.setText(R.id.tv_shop_good_unit,"已结束");
                holder.setBackgroundRes(R.id.tv_shop_good_unit,R.drawable.shape_bg_gray_round);

                break;
        }


    }
}
