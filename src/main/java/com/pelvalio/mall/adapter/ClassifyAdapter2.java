/*
 * Renders child categories using the fixed item_classify layout. Each row is cast to
 * ChildlistBean, its image URL goes to a GlideImageView and its name goes to a TextView.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.ClassifyEntity;

import java.util.List;

public class ClassifyAdapter2 extends BaseQuickAdapter {

    private int viewType;

    public ClassifyAdapter2(@Nullable List data) {

        // The layout is fixed here, so callers pass only the data. A row of any type other than
        // ChildlistBean fails on the cast in convert.
        super(R.layout.item_classify, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindChild(helper, (ClassifyEntity.ListBean.ChildlistBean) item);
    }

    protected void bindChild(BaseViewHolder holder, ClassifyEntity.ListBean.ChildlistBean bean) {

        GlideImageView image_item_classify = holder.getView(R.id.image_item_classify);
        TextView tv_item_classify = holder.getView(R.id.tv_item_classify);

        image_item_classify.setImageUrl(bean.getImage());

        tv_item_classify.setText(bean.getName());

    }
}
