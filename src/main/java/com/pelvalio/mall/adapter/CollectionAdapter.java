/*
 * Binds each favourited goods row. bindCollection reads the nested GoodsBean and sets the name,
 * sale price, struck-through market price, short description and image. It then rebuilds a row of
 * tag labels from the goods' tag list. The whole row is registered as a child-click target, so the
 * screen handles taps through the adapter. Tag labels are inflated on every bind into one
 * container, which is cleared before new labels are added.
 */
package com.pelvalio.mall.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.utils.ImageLoader;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.CollectionEntity;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollectionEntity.ListBean, BaseViewHolder> {


    public CollectionAdapter(@LayoutRes int layoutResId, @Nullable List<CollectionEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity.ListBean item) {
        bindCollection(helper, item);

    }

    protected void bindCollection(BaseViewHolder holder, CollectionEntity.ListBean bean) {

        // Taps arrive in the adapter's item-child click callback carrying this view's id.
        holder.addOnClickListener(R.id.item_collection_item);

        //获取商品
        CollectionEntity.ListBean.GoodsBean goods = bean.getGoods();

        //赋值名字
        holder.setText(R.id.item_collection_name, goods.getName())
                .setText(R.id.item_collection_sale_price, "￥" + goods.getSale_price());

        TextView tv_market_price = holder.getView(R.id.item_collection_market_price);
        TextView tv_market_price1 = holder.getView(R.id.item_collection_market_price1);

        //给第二行的价格加上斜杠
        tv_market_price.setText("￥" + goods.getMarket_price());
        // The paint's flags are set so the market price text is drawn with a line through it.
        tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //获取图片 加载
        ImageView imageView = holder.getView(R.id.item_collection_img);
        ImageLoader.loadImage(mContext, goods.getImage(), imageView);


        //获取存放标签的LinearLayout 默认是不展示
        LinearLayout ll_tags = holder.getView(R.id.item_collection_sale_tag);
        // The container is hidden first so that a recycled row without tags does not keep showing
        // labels from an earlier row.
        ll_tags.setVisibility(View.GONE);

        // This second market-price view shows the goods' short description, not a price.
        tv_market_price1.setText(goods.getShot_desc());
        //获取商品的 标签集合
        List<CollectionEntity.ListBean.GoodsBean.TagsBean> tags_list = goods.getTags();

        // Clearing only here is enough. With no tags the container stays hidden and the loop adds
        // nothing.
        if (tags_list.size() > 0) {
            //这里表示有标签的 先让标签容器LinearLayout展示
            ll_tags.setVisibility(View.VISIBLE);
            //清除标签容器内的TextView
            ll_tags.removeAllViews();
        }
        //根据标签集合的size确定多少个标签
        for (int i = 0; i < tags_list.size(); i++) {
            String tagName = tags_list.get(i).getName();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflating with a null parent means any layout params declared in the label's XML are
            // not applied. The first tag keeps default params, and later tags get explicit ones.
            View labelView = inflater.inflate(R.layout.item_label, null);
            TextView tv_tag = labelView.findViewById(R.id.tv_item_label);

            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // For example, with three tags the first sits flush left, and the second and third
                // each get a 5dp left margin converted to pixels for the device density.
                params.leftMargin = com.commonlibrary.widget.glideimageview.utils.DimenUtil.dp2px(mContext, 5.0F);
                tv_tag.setLayoutParams(params);
            }

            tv_tag.setText(tagName);
            // It is the TextView found inside labelView that gets added to the container.
            ll_tags.addView(tv_tag);
        }
    }

}
