/*
 * Binds help entries to rows by writing each entry's question title into a text view of the layout
 * passed at construction.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.HelpEntity;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<HelpEntity.ItemBean, BaseViewHolder> {
    public HelpAdapter(@LayoutRes int layoutResId, @Nullable List<HelpEntity.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpEntity.ItemBean item) {
        bindHelpItem(helper,item);
    }

    /**
     * A row shows the question; its answer opens on a tap.
     */
    protected void bindHelpItem(BaseViewHolder helper,HelpEntity.ItemBean bean){
        // Only the title view is bound here; nothing else in the row is set by this adapter.
        helper.setText(R.id.tv_question_title, bean.getQuestion_title());
    }
}
