/*
 * Fills each system message row of item_system_msg with its creation time and content. convert
 * hands every row to the protected bindItem, which sets the two TextViews directly from the bean.
 */
package com.pelvalio.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.SystemMsgEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 系统消息列表适配器
 */
public class SystemMsgAdapter extends CommonAdapter<SystemMsgEntity.ListBean> {

    public SystemMsgAdapter(Context context, List<SystemMsgEntity.ListBean> datas) {
        super(context, R.layout.item_system_msg, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SystemMsgEntity.ListBean listBean, int position) {
        bindItem(holder, listBean, position);
    }

    /**
     * 简单绑定
     */
    protected void bindItem(ViewHolder holder, SystemMsgEntity.ListBean item, int position) {

        TextView tv_system_msg_time = holder.getView(R.id.tv_system_msg_time);//时间
        TextView tv_system_msg_msg = holder.getView(R.id.tv_system_msg_msg);//消息

        // The creation time is shown as the bean returns it, with no formatting here.
        tv_system_msg_time.setText(item.getCreate_time());
        tv_system_msg_msg.setText(item.getContent());

    }


}
