/*
 * Binds home-page feature blocks. Each row shows a banner image and up to three goods in fixed
 * slots, and each slot has a picture, name, short description, sale price, struck-through market
 * price and a row of tag labels. bindFeature first hides all three slots, then reveals the slot
 * for each goods entry it meets, so a row reused from a block with more goods never shows stale
 * entries. The three switch branches repeat the same steps against different view ids, so a change
 * to one slot must be made to all three.
 */
package com.pelvalio.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.commonlibrary.widget.glideimageview.utils.DimenUtil;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.IndexDataEntity;
import com.pelvalio.mall.widget.DeleteTextView;

import java.util.List;

/**
 * @描述 首页专题适配器
 */
public class IndexAdapter extends BaseQuickAdapter<IndexDataEntity.FeatureListBean, BaseViewHolder> {

    public IndexAdapter(List<IndexDataEntity.FeatureListBean> data) {
        super(R.layout.item_index, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDataEntity.FeatureListBean item) {
        bindFeature(helper,item);
    }
    protected void bindFeature(BaseViewHolder helper,IndexDataEntity.FeatureListBean bean){
        ///显示图片
        GlideImageView imageView = helper.getView(R.id.image_item_index);
        String image = bean.getImage();
        imageView.setImageUrl(image);

        List<IndexDataEntity.FeatureListBean.GoodsBean> list = bean.getGoods();

        // Hidden unconditionally before the loop because holders are recycled. With two goods,
        // slots 1 and 2 are shown again and slot 3 stays hidden.
        helper.setGone(R.id.item_index_item1,false);
        helper.setGone(R.id.item_index_item2,false);
        helper.setGone(R.id.item_index_item3,false);

        // A null goods list leaves only the banner visible. An empty list gives the same result,
        // because the loop does not run.
        if (list!=null){
            // Goods beyond the third reach the switch but match no case and there is no default,
            // so they are read but never displayed.
            for (int i=0;i<list.size();i++){
                IndexDataEntity.FeatureListBean.GoodsBean listBean = list.get(i);
                String goodsImage = listBean.getImage();//图片
                String name = listBean.getName();//商品名称
                String shot_desc = listBean.getShot_desc();//商品描述

                // Prices are passed on as the given strings; unlike IndexItemAdapter, no currency
                // sign is added here.
                String sale_price = listBean.getSale_price();//现价
                String market_price = listBean.getMarket_price();//原价

                // Every slot reads size() on this list, so each goods entry needs a non-null tags
                // list.
                List<IndexDataEntity.FeatureListBean.GoodsBean.TagsBeanXX> tags = listBean.getTags();//标签

                // The goods index picks the slot: 0, 1 and 2 fill the views suffixed 1, 2 and 3.
                switch (i){
                    case 0:
                        helper.setGone(R.id.item_index_item1,true);

                        LinearLayout linearLayout1= helper.getView(R.id.item_index_tag1);
                        //显示图片
                        GlideImageView imageView1 = helper.getView(R.id.item_index_img1);
                        imageView1.setImageUrl(goodsImage);
                        //商品名称
                        helper.setText(R.id.item_index_name1,name);
                        //行内介绍
                        helper.setText(R.id.item_index_desc1,shot_desc);
                        //现价
                        helper.setText(R.id.item_index_s_money1,sale_price);
                        //原价(中划线)
                        DeleteTextView deleteTextView1 = helper.getView(R.id.item_index_m_money1);
                        deleteTextView1.setDeleteText(market_price);

                        //标签
                        linearLayout1.setVisibility(View.GONE);
                        // Old tag views are removed only when new tags exist. With no tags the
                        // container stays hidden, and any labels it still holds from an earlier
                        // bind are left in place.
                        if (tags.size()>0){
                            linearLayout1.setVisibility(View.VISIBLE);
                            linearLayout1.removeAllViews();
                        }
                        // Each tag inflates a fresh label from item_label and appends it, so tags
                        // read in list order.
                        for (int i1=0;i1<tags.size();i1++){
                            IndexDataEntity.FeatureListBean.GoodsBean.TagsBeanXX tagsBeanXX = tags.get(i1);
                            String tagName = tagsBeanXX.getName();
                            TextView textView1=LayoutInflater.from(mContext).inflate(R.layout.item_label,null).findViewById(R.id.tv_item_label);
                            // Every label except the first gets wrap-content params with a 5 dp
                            // left margin converted to pixels. Three tags therefore give two 5 dp
                            // gaps and no leading gap.
                            if (i1!=0){
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.leftMargin = DimenUtil.dp2px(mContext,5.0F);
                                textView1.setLayoutParams(params);
                            }
                            textView1.setText(tagName);
                            linearLayout1.addView(textView1);
                        }
                        break;
                    case 1:
                        // Same steps as the first slot, writing the second goods entry into the
                        // views suffixed 2.
                        helper.setGone(R.id.item_index_item2,true);

                        LinearLayout linearLayout2= helper.getView(R.id.item_index_tag2);

                        //显示图片
                        GlideImageView imageView2 = helper.getView(R.id.item_index_img2);
                        imageView2.setImageUrl(goodsImage);
                        //商品名称
                        helper.setText(R.id.item_index_name2,name);
                        //行内介绍
                        helper.setText(R.id.item_index_desc2,shot_desc);
                        //现价
                        helper.setText(R.id.item_index_s_money2,sale_price);
                        //原价(中划线)
                        DeleteTextView deleteTextView2 = helper.getView(R.id.item_index_m_money2);
                        deleteTextView2.setDeleteText(market_price);
                        //标签
                        linearLayout2.setVisibility(View.GONE);
                        // Same tag rule as the first slot: the container is emptied only when this
                        // goods entry has tags.
                        if (tags.size()>0){
                            linearLayout2.setVisibility(View.VISIBLE);
                            linearLayout2.removeAllViews();
                        }
                        for (int i1=0;i1<tags.size();i1++){
                            // The tag index i1 is separate from the goods index i, which still
                            // selects the slot.
                            IndexDataEntity.FeatureListBean.GoodsBean.TagsBeanXX tagsBeanXX = tags.get(i1);
                            String tagName = tagsBeanXX.getName();
                            TextView textView2=LayoutInflater.from(mContext).inflate(R.layout.item_label,null).findViewById(R.id.tv_item_label);

                            if (i1!=0){
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.leftMargin = DimenUtil.dp2px(mContext,5.0F);
                                textView2.setLayoutParams(params);
                            }
                            textView2.setText(tagName);
                            linearLayout2.addView(textView2);
                        }
                        break;
                    case 2:
                        // Third and last slot; its views are filled from the goods entry at index
                        // 2.
                        helper.setGone(R.id.item_index_item3,true);

                        LinearLayout linearLayout3= helper.getView(R.id.item_index_tag3);

                        //显示图片
                        GlideImageView imageView3 = helper.getView(R.id.item_index_img3);
                        imageView3.setImageUrl(goodsImage);
                        //商品名称
                        helper.setText(R.id.item_index_name3,name);
                        //行内介绍
                        helper.setText(R.id.item_index_desc3,shot_desc);
                        //现价
                        helper.setText(R.id.item_index_s_money3,sale_price);
                        //原价(中划线)
                        DeleteTextView deleteTextView3 = helper.getView(R.id.item_index_m_money3);
                        deleteTextView3.setDeleteText(market_price);
                        //标签
                        linearLayout3.setVisibility(View.GONE);
                        // As in the other slots, an empty tags list only hides the container and
                        // does not clear it.
                        if (tags.size()>0){
                            linearLayout3.setVisibility(View.VISIBLE);
                            linearLayout3.removeAllViews();
                        }
                        for (int i1=0;i1<tags.size();i1++){
                            IndexDataEntity.FeatureListBean.GoodsBean.TagsBeanXX tagsBeanXX = tags.get(i1);
                            String tagName = tagsBeanXX.getName();
                            TextView textView3=LayoutInflater.from(mContext).inflate(R.layout.item_label,null).findViewById(R.id.tv_item_label);
                            // Margin rule as in the other slots: no margin before the first tag, 5
                            // dp before each later one.
                            if (i1!=0){
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.leftMargin = DimenUtil.dp2px(mContext,5.0F);
                                textView3.setLayoutParams(params);
                            }
                            textView3.setText(tagName);
                            linearLayout3.addView(textView3);
                        }
                        break;
                }
            }
        }


    }
}
