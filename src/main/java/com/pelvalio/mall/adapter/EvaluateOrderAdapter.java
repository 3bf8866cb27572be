/*
 * Binds a grid of picked media for an order evaluation. The final list entry is always drawn as an
 * add-picture tile, and every earlier entry as a thumbnail of its LocalMedia path. The last data
 * element is never read, so the owner must keep a placeholder there. Clicks on the image and on
 * the delete view go to the adapter's child click listener, and the owner tells them apart by
 * position.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.utils.ImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvalio.mall.R;

import java.util.List;

/**
 * @描述 选择图片adapter
 */
public class EvaluateOrderAdapter extends BaseQuickAdapter {
    public EvaluateOrderAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        showMedia(helper, (LocalMedia) item);
    }

    protected void showMedia(BaseViewHolder helper, LocalMedia media) {
        int position = helper.getLayoutPosition();
        helper.addOnClickListener(R.id.item_cancel_order_img);
        helper.addOnClickListener(R.id.item_cancel_order_sc);
        ImageView imageView = helper.getView(R.id.item_cancel_order_img);
        // With three entries, positions 0 and 1 show media and position 2 becomes the add tile.
        // Both branches set the delete view, play icon and add-tile group, so a recycled holder
        // never keeps another row's state. The play icon shows only when getMimeType() returns 2.
        if (position == getData().size() - 1) {
            helper.setGone(R.id.item_cancel_order_sc, false);
            helper.setGone(R.id.item_cancel_order_play, false);
            helper.setGone(R.id.item_cancel_order_item, true);
            helper.setText(R.id.item_cancel_order_text, "添加图片");
            helper.setImageResource(R.id.item_cancel_order_add, R.mipmap.cancel_order_add1);
            ImageLoader.loadImage(mContext, "", imageView);
        } else {
            helper.setGone(R.id.item_cancel_order_sc, true);
            if (media.getMimeType() == 2) {
                helper.setGone(R.id.item_cancel_order_play, true);
            } else {
                helper.setGone(R.id.item_cancel_order_play, false);
            }
            helper.setGone(R.id.item_cancel_order_item, false);
            ImageLoader.loadImage(mContext, media.getPath(), imageView);
        }

    }

}
