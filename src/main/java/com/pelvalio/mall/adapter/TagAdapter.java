/*
 * Each tag of a goods entity becomes one item_label row showing only its name. The row layout
 * decides how the label looks.
 */
package com.pelvalio.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.GoodEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A goods' tags, one label each.
 */
public class TagAdapter extends CommonAdapter<GoodEntity.ListBean.TagsBean> {

    public TagAdapter(Context context, List<GoodEntity.ListBean.TagsBean> datas) {
        super(context, R.layout.item_label, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GoodEntity.ListBean.TagsBean tag, int position) {
        TextView label = holder.getView(R.id.tv_item_label);
        label.setText(tag.getName());
    }
}
