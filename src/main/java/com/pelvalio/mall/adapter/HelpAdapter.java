package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.entity.HelpEntity;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter {
    public HelpAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a HelpEntity.ItemBean, or this cast throws.
        HelpEntity.ItemBean bean= (HelpEntity.ItemBean) item;
        bindHelpItem(helper,bean);
    }

    /**
     * Binds nothing, so rows show only what the layout itself contains.
     */
    protected void bindHelpItem(BaseViewHolder helper,HelpEntity.ItemBean bean){

    }
}
