/*
 * Binds one exchange record per row: the points gained, the time and the cash paid.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.RecordEntity;

import java.util.List;

/**
 * @描述 通宝兑换记录适配器
 */
public class RecordAdapter extends BaseQuickAdapter<RecordEntity.ListBean, BaseViewHolder> {
    public RecordAdapter(@LayoutRes int layoutResId, @Nullable List<RecordEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntity.ListBean item) {
        helper.setText(R.id.item_record_t1, "兑换" + item.getPoints() + "通宝");
        helper.setText(R.id.item_record_t2, item.getCreate_time());
        // Cash is shown as money going out. Example: points 100 and cash 10 show as 兑换100通宝 and
        // -¥10.
        helper.setText(R.id.item_record_t3, "-¥" + item.getCash());
    }
}
