/*
 * Binds each product entry to one list row: image, title, price, unit, short description, a
 * sold-out cover when stock is zero, a nested vertical tag list and an add-to-cart button. The
 * CommonAdapter base calls convert for each position, and convert passes the row to the protected
 * bindItem so a subclass can replace the binding. A cart tap sends the goods id with a quantity of
 * one to the CartManager singleton.
 */
package com.pelvalio.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.GoodEntity;
import com.pelvalio.mall.utils.CartManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodAdapter extends CommonAdapter<GoodEntity.ListBean> {

    public GoodAdapter(Context context, List<GoodEntity.ListBean> datas) {
        super(context, R.layout.item_shop_good_2, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GoodEntity.ListBean listBean, int position) {
        bindItem(holder, listBean, position);
    }

    /**
     * 简单绑定
     */
    protected void bindItem(ViewHolder holder, final GoodEntity.ListBean bean, final int position) {
        GlideImageView iv_shop_good = holder.getView(R.id.iv_shop_good);//商品图
        TextView tv_shop_good_title = holder.getView(R.id.tv_shop_good_title);//标题
        TextView tv_shop_good_new_money = holder.getView(R.id.tv_shop_good_new_money);//新价格
        TextView tv_shop_good_unit = holder.getView(R.id.tv_shop_good_unit);
        TextView tv_shop_good_desc = holder.getView(R.id.tv_shop_good_desc);


        // The unit gets a leading slash and sits next to the separate price text, so unit "kg"
        // shows as "/kg" after "¥ 12.5".
        tv_shop_good_unit.setText("/" + bean.getUnit());
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        ImageView iv_shop_good_car = holder.getView(R.id.iv_shop_good_car);
        //加入购物车


        iv_shop_good.setImageUrl(bean.getImage());
        tv_shop_good_title.setText(bean.getName());
        tv_shop_good_new_money.setText("¥ " + bean.getSale_price());


        View cover = holder.getView(R.id.cover);
        View tv_cover = holder.getView(R.id.tv_cover);
        // Only a left stock of exactly zero shows the cover and its label; any other value hides
        // both. Both branches set visibility because a recycled row keeps whatever the previous
        // item left.
        if (bean.getLeft_stock() == 0) {
//            显示已抢光
            cover.setVisibility(View.VISIBLE);
            tv_cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
            tv_cover.setVisibility(View.GONE);
        }

        // A new tag list and TagAdapter are made on every bind and replace the nested list's
        // adapter. When the bean has no tags, the nested list stays empty.
        List<GoodEntity.ListBean.TagsBean> tags = new ArrayList<>();
        TagAdapter tagAdapter = new TagAdapter(mContext, tags);
        RecyclerViewUtils.initVertical(recyclerView);
        recyclerView.setAdapter(tagAdapter);

        if (bean.getTags() != null) {
            tags.clear();
            tags.addAll(bean.getTags());
            tagAdapter.notifyDataSetChanged();
        }
        tv_shop_good_desc.setText(bean.getShot_desc());
//        商品加入购物车
        iv_shop_good_car.setOnClickListener(new View.OnClickListener() {
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context or the tap throws ClassCastException.
            @Override
            public void onClick(View v) {
//                购物车数量+1
                CartManager.getInstance().addToCart((Activity) mContext,
                        bean.getGoods_id(), 1, null);
            }
        });
    }


}
