/*
 * Binds a list of category names. The one row whose adapter position equals selectedPosition is
 * drawn in the blue text colour, and every other row in opaque dark grey.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.ClassifyEntity;

import java.util.List;

public class GoodSortAdapter2 extends BaseQuickAdapter {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    public int selectedPosition;// 选中的位置

    public GoodSortAdapter2(@Nullable List data) {
        super(R.layout.item_sort_left,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSortItem(helper, (ClassifyEntity.ListBean) item);
    }
    protected void bindSortItem(BaseViewHolder helper,ClassifyEntity.ListBean bean){
        TextView tvSortName = helper.getView(R.id.tv_item_szort_left);
        //分类名
        String name = bean.getName();
        tvSortName.setText(name);
        int position = helper.getAdapterPosition();
        if (selectedPosition != position) {
            //未选中状态
            tvSortName.setTextColor(0xff333333);
        } else {
            //选中状态
            tvSortName.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));

        }
    }

    /**
     * Rebinds every row, not just the old and new ones, so the previous highlight is cleared in
     * the same pass that draws the new one.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
