/*
 * Fills each group-buy product card. convert casts the row object to AssembleEntity.ListBean, and
 * bindAssemble writes the name, the price with a ¥ prefix and the number of orders already joined,
 * then loads the product image through ImageLoader.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.utils.ImageLoader;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.AssembleEntity;

import java.util.List;

public class AssembleAdapter extends BaseQuickAdapter {
    public AssembleAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw-typed, so a row that is not an AssembleEntity.ListBean throws
        // ClassCastException here.
        bindAssemble(helper, (AssembleEntity.ListBean) item);

    }


    protected void bindAssemble(BaseViewHolder holder, AssembleEntity.ListBean bean) {

        //赋值
        holder.setText(R.id.item_assemble_t1, bean.getName());
        holder.setText(R.id.item_assemble_t2, "¥" + bean.getSale_price());
        // For example, count_sales 12 shows "已拼12单".
        holder.setText(R.id.item_assemble_t3, "已拼" + bean.getCount_sales() + "单");
        String img_url = bean.getImage();
        ImageView imageView = holder.getView(R.id.item_assemble_img);
        ImageLoader.loadImage(mContext, img_url, imageView);

    }

}
