/*
 * Binds one wallet income entry per item_my_integral row: its source type, its time and its
 * amount.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.WalletEntity;

import java.util.List;

/**
 * @描述 钱包收益明细适配器 (rows of item_my_integral)
 */
public class MyWalletAdapter extends BaseQuickAdapter<WalletEntity.ListBean, BaseViewHolder> {
    public MyWalletAdapter(@LayoutRes int layoutResId, @Nullable List<WalletEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletEntity.ListBean item) {
        //收益来源
        helper.setText(R.id.item_my_integral_t1, item.getType());
        //时间
        helper.setText(R.id.item_my_integral_t2, item.getCreate_time());
        //金额
        helper.setText(R.id.item_my_integral_t3, "+¥" + item.getMoney());
        // The colour resource is resolved to an ARGB int and set on every bind, so every amount is
        // blue. Every amount is shown as income. Example: money 12.5 shows as +¥12.5.
        helper.setTextColor(R.id.item_my_integral_t3, mContext.getResources().getColor(R.color.text_color_blue));
    }
}
