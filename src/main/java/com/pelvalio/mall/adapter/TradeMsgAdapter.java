/*
 * Fills each trade message row of item_trade_msg with an image loaded from the bean's URL and four
 * texts: title, content, object code and creation time. convert hands every row to the protected
 * bindItem, which reads the bean and writes the views with no conditions and no state of its own.
 */
package com.pelvalio.mall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.TradeMsgEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 交易消息列表适配器
 */
public class TradeMsgAdapter extends CommonAdapter<TradeMsgEntity.ListBean> {

    public TradeMsgAdapter(Context context, List<TradeMsgEntity.ListBean> datas) {
        super(context, R.layout.item_trade_msg, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TradeMsgEntity.ListBean listBean, int position) {
        bindItem(holder, listBean, position);
    }

    /**
     * 简单绑定
     */
    protected void bindItem(ViewHolder holder, TradeMsgEntity.ListBean item, int position) {

        GlideImageView iv_trade_msg = holder.getView(R.id.iv_trade_msg);//图片
        TextView tv_trade_msg_status = holder.getView(R.id.tv_trade_msg_status);//状态
        TextView tv_trade_msg_content = holder.getView(R.id.tv_trade_msg_content);//内容
        TextView tv_trade_msg_num = holder.getView(R.id.tv_trade_msg_num);//编号
        TextView tv_trade_msg_time = holder.getView(R.id.tv_trade_msg_time);//时间

        iv_trade_msg.setImageUrl(item.getImage());
        // The status view gets the bean's titles field and the number view its obj_code, each
        // shown exactly as returned.
        tv_trade_msg_status.setText(item.getTitles());
        tv_trade_msg_content.setText(item.getContent());
        tv_trade_msg_num.setText(item.getObj_code());
        tv_trade_msg_time.setText(item.getCreate_time());

    }


}
