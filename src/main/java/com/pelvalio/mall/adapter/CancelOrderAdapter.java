/*
 * Shows picture slots for an order-cancellation form. The data list holds image URLs. The last
 * position always acts as an add-picture tile, and earlier positions show their own image.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.utils.ImageLoader;
import com.pelvalio.mall.R;

import java.util.List;

public class CancelOrderAdapter extends BaseQuickAdapter {


    public CancelOrderAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindImage(helper, (String) item);

    }

    protected void bindImage(BaseViewHolder holder, String imageUrl) {

        // The layout position is compared with the current data size, so the caller must keep a
        // placeholder entry at the end of the list. That entry's string is never displayed.
        int pos = holder.getLayoutPosition();
        ImageView imageView = holder.getView(R.id.item_cancel_order_img);

        if (pos == getData().size() - 1) {
            holder.setGone(R.id.item_cancel_order_item,true);
            holder.setText(R.id.item_cancel_order_text,"添加图片");
            holder.setImageResource(R.id.item_cancel_order_add,R.mipmap.cancel_order_add1);
            // The tile's image view is reloaded rather than left alone, because a recycled holder
            // may still show a picture from an earlier row.
            ImageLoader.loadImage(mContext, "", imageView);
        } else {
            // Ordinary picture rows pass false, the reverse of the tile branch, so a recycled
            // holder gets that view reset.
            holder.setGone(R.id.item_cancel_order_item,false);
            ImageLoader.loadImage(mContext, imageUrl, imageView);
        }

    }


}
