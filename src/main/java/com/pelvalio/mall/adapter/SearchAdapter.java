/*
 * Shows each search string as the text of one StateTextView row from item_search; convert hands
 * every row to the protected bindItem, which only sets that text.
 */
package com.pelvalio.mall.adapter;

import android.content.Context;

import com.commonlibrary.widget.state_view.StateTextView;
import com.pelvalio.mall.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchAdapter extends CommonAdapter<String> {

    public SearchAdapter(Context context, List<String> data) {
        super(context, R.layout.item_search, data);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        bindItem(holder, item, position);
    }

    /**
     * 简单绑定
     */
    protected void bindItem(ViewHolder holder, String item, int position) {

        StateTextView tv_item_search = holder.getView(R.id.tv_item_search);
        tv_item_search.setText(item);

    }


}
