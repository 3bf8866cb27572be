/*
 * Lists the participants of a group order inside a dialog. Each row's object is cast to
 * ParticipateUserBean. bindParticipant then shows the user name, the join time followed by "拼单",
 * and the avatar loaded through ImageLoader.loadAvatar.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.utils.ImageLoader;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.OrderInfoEntity;

import java.util.List;

/**
 * 拼团dialog
 */

public class AssembleDialogAdapter extends BaseQuickAdapter{

    public AssembleDialogAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Rows must be ParticipateUserBean objects. The raw type gives no compile-time check, so
        // any other type fails here with ClassCastException.
        bindParticipant(helper, (OrderInfoEntity.GrouponInfoBean.ParticipateUserBean) item);

    }

    protected void bindParticipant(BaseViewHolder holder, OrderInfoEntity.GrouponInfoBean.ParticipateUserBean bean){
        String img_url = bean.getAvatar();
        String username = bean.getUsername();
        String create_time = bean.getCreate_time();

        holder.setText(R.id.fragment_goods_info1_pintuan_item1_name, username);
        // The time string is shown exactly as received, with "拼单" appended and no formatting.
        holder.setText(R.id.fragment_goods_info1_pintuan_item1_time, create_time + "拼单");

        ImageView imageView = holder.getView(R.id.fragment_goods_info1_pintuan_item1_img);
        ImageLoader.loadAvatar(mContext, img_url, imageView);

    }
}
