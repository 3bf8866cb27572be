/*
 * Binds each category bean of a CommonAdapter list into an item_classify row, showing a
 * GlideImageView and a name.
 */
package com.pelvalio.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.ClassifyEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The home page's category grid: each category's picture and name; the "全部分类" entry (marker
 * "ALL") has a picture of its own.
 */
public class ClassifyAdapter extends CommonAdapter<ClassifyEntity.ListBean> {

    public ClassifyAdapter(Context context, List<ClassifyEntity.ListBean> datas) {
        super(context, R.layout.item_classify, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ClassifyEntity.ListBean bean, int position) {
        GlideImageView image = holder.getView(R.id.image_item_classify);
        // The bundled mipmap is used only for the marker ALL; every other entry loads its image
        // URL. Both branches set the image, so a recycled row never keeps the previous row's
        // picture.
        if ("ALL".equals(bean.getMarker())) {
            image.setImageResource(R.mipmap.ic_classify_all);
        } else {
            image.setImageUrl(bean.getImage());
        }
        TextView name = holder.getView(R.id.tv_item_classify);
        name.setText(bean.getName());
    }
}
