/*
 * Binds a goods card with no stock state. Title, short description, sale price, struck-through
 * market price and image come straight from the entity, and the tags become a row of inflated
 * labels. Prices are shown as the raw strings from the entity, with no currency sign added.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.commonlibrary.widget.glideimageview.utils.DimenUtil;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.GoodEntity;
import com.pelvalio.mall.widget.DeleteTextView;

import java.util.List;

/**
 * @描述 首页item2部分适配器
 */
public class IndexItem2Adapter extends BaseQuickAdapter {
    public IndexItem2Adapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoodItem(helper, (GoodEntity.ListBean) item);
    }
    protected void bindGoodItem(BaseViewHolder helper,GoodEntity.ListBean bean){
        helper.setText(R.id.tv_shop_good_title, bean.getName());
        helper.setText(R.id.tv_shop_good_desc, bean.getShot_desc());
        helper.setText(R.id.tv_shop_good_new_money, bean.getSale_price());
        DeleteTextView oldMoney = helper.getView(R.id.tv_shop_good_old_money);

        GlideImageView imageView = helper.getView(R.id.iv_shop_good);
        imageView.setImageUrl(bean.getImage());

        oldMoney.setDeleteText(bean.getMarket_price());

        /**
         * 编写标签
         */
        LinearLayout linearLayout= helper.getView(R.id.item_collection_sale_tag);
        // Hidden first so that a recycled card whose new goods has no tags shows none.
        // removeAllViews runs only when tags exist, so in that case the old labels stay in the
        // hidden container.
        linearLayout.setVisibility(View.GONE);
        List<GoodEntity.ListBean.TagsBean> tags = bean.getTags();
        if (tags.size()>0){
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
        }
        // With tags A, B and C this adds three labels, with 5 dp left margins before B and C only.
        // getTags() must not return null, since its size is read directly.
        for (int i=0;i<tags.size();i++){
            GoodEntity.ListBean.TagsBean tagsBean = tags.get(i);
            String tagName = tagsBean.getName();
            TextView textView=LayoutInflater.from(mContext).inflate(R.layout.item_label,null).findViewById(R.id.tv_item_label);
            if (i!=0){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DimenUtil.dp2px(mContext,5.0F);
                textView.setLayoutParams(params);
            }
            textView.setText(tagName);
            linearLayout.addView(textView);
        }
    }
}
