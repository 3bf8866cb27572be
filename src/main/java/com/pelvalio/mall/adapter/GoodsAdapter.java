/*
 * Fills one item_confirm_order row per goods bean through CommonAdapter's convert callback: the
 * picture by URL, the name, the price, the unit and the quantity.
 */
package com.pelvalio.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.ConfirmOrderInfoEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The goods of an order being placed, one row each as on the confirm page.
 */
public class GoodsAdapter extends CommonAdapter<ConfirmOrderInfoEntity.GoodsBean> {

    public GoodsAdapter(Context context, List<ConfirmOrderInfoEntity.GoodsBean> datas) {
        super(context, R.layout.item_confirm_order, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ConfirmOrderInfoEntity.GoodsBean bean, int position) {
        GlideImageView image = holder.getView(R.id.iv_confirm_order_single);
        TextView name = holder.getView(R.id.tv_confirm_order_single_name);
        TextView money = holder.getView(R.id.tv_confirm_order_single_money);
        TextView unit = holder.getView(R.id.tv_confirm_order_single_unit);
        TextView count = holder.getView(R.id.tv_confirm_order_single_count);
        image.setImageUrl(bean.getImage());
        name.setText(bean.getGoods_name());
        // Values are shown as the getters return them, with only a prefix added and no rounding or
        // formatting. Example: sale price 9.9, unit kg and buy count 2 show as ¥9.9, /kg and x2.
        money.setText("¥" + bean.getSale_price());
        unit.setText("/" + bean.getUnit());
        count.setText("x" + bean.getBuy_num());
    }
}
