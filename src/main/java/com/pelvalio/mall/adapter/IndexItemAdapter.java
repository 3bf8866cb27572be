/*
 * Binds a goods card with stock state: title, sale and market prices prefixed with ￥, image via
 * ImageLoader, short description and tag labels. An out-of-stock cover and the buy button are then
 * chosen by remaining stock. Each view touched here is set on every bind, so recycled cards do not
 * carry over the previous goods' state. The one exception is the tag container, which is hidden
 * rather than emptied when there are no tags.
 */
package com.pelvalio.mall.adapter;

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
import com.commonlibrary.widget.glideimageview.utils.DimenUtil;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.GoodEntity;
import com.pelvalio.mall.widget.DeleteTextView;

import java.util.List;

public class IndexItemAdapter extends BaseQuickAdapter {
    public IndexItemAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoodItemWithStock(helper, (GoodEntity.ListBean) item);
    }

    /**
     * 带有库存 商品item
     */
    protected void bindGoodItemWithStock(BaseViewHolder helper,GoodEntity.ListBean bean){
        // A sale price of "99" shows as "￥99"; a null price would show as "￥null" through string
        // concatenation.
        helper.setText(R.id.tv_shop_good_title, bean.getName())
                .setText(R.id.tv_shop_good_new_money, "￥"+bean.getSale_price());
        DeleteTextView oldMoney = helper.getView(R.id.tv_shop_good_old_money);
        TextView tv_shop_good_desc=helper.getView(R.id.tv_shop_good_desc);

        oldMoney.setDeleteText("￥"+bean.getMarket_price());
        ImageView imageView = helper.getView(R.id.iv_shop_good);
        ImageLoader.loadImage(mContext,bean.getImage(),imageView);
        tv_shop_good_desc.setText(bean.getShot_desc());

        /**
         * 编写标签
         */
        LinearLayout linearLayout= helper.getView(R.id.item_collection_sale_tag);
        linearLayout.setVisibility(View.GONE);
        List<GoodEntity.ListBean.TagsBean> tags = bean.getTags();
        if (tags.size()>0){
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
        }
        // Labels after the first get a 5 dp left margin, so two tags produce one gap and no
        // leading space.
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

        //判断库存
        View coverView=helper.getView(R.id.cover);
        View coverTextView=helper.getView(R.id.tv_cover);
        // Only a stock of exactly 0 counts as sold out. Any other value, including a negative one,
        // takes the in-stock branch, with the cover hidden and a blue buy button.
        if (bean.getLeft_stock()==0){
            //缺货中
            coverView.setVisibility(View.VISIBLE);
            coverTextView.setVisibility(View.VISIBLE);

            // This branch's button text and grey background replace those from any earlier bind,
            // and the else branch restores them, so the two branches must stay in step.
            helper.setText(R.id.tv_shop_good_buy,"到货提醒");
            helper.setBackgroundRes(R.id.tv_shop_good_buy,R.drawable.shape_bg_gray_round);
        }else {
            //库存不为0时
            coverView.setVisibility(View.GONE);
            coverTextView.setVisibility(View.GONE);

            helper.setText(R.id.tv_shop_good_buy,"去购买");
            helper.setBackgroundRes(R.id.tv_shop_good_buy,R.drawable.shape_bg_blue_round);
        }

    }
}
