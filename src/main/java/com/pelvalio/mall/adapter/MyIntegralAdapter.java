/*
 * Binds a coin record row: source type, time, and a signed point amount whose sign and colour
 * depend on the increase/decrease flag.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.MyIntegralEntity;

import java.util.List;

/**
 * @描述 我的金币领取记录适配器
 */
public class MyIntegralAdapter extends BaseQuickAdapter {
    public MyIntegralAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindIntegralRecord(helper, (MyIntegralEntity.ListBean) item);
    }
    protected void bindIntegralRecord(BaseViewHolder helper,MyIntegralEntity.ListBean bean){
        //金币来源
        helper.setText(R.id.item_my_integral_t1,bean.getType());
        //时间
        helper.setText(R.id.item_my_integral_t2,bean.getCreate_time());


        //积分增减类型, 1为增加
        int integralType=bean.getInc_or_dec();
        // Only a flag of exactly 1 counts as a gain, so 20 points show as "+20" in blue. Any other
        // value shows "-20" in the other colour.
        if (integralType==1){
            helper.setText(R.id.item_my_integral_t3,"+"+bean.getPoints());
            helper.setTextColor(R.id.item_my_integral_t3,mContext.getResources().getColor(R.color.text_color_blue));
        }else {
            // Text and colour are both set in each branch, so a recycled row never keeps the other
            // branch's colour.
            helper.setTextColor(R.id.item_my_integral_t3,mContext.getResources().getColor(R.color.text_color_zi));
            helper.setText(R.id.item_my_integral_t3,"-"+bean.getPoints());
        }


    }
}
