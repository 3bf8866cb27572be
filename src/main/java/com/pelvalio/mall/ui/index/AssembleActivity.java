/*
 * Shows a list screen. initData sets the empty text and the reload hook, then builds a vertical
 * list whose adapter shares the goods list. loadGoods fetches GROUPON and refills that same list.
 * onReload runs the same fetch again, so every request first switches the layout to LOADING and
 * ends in EMPTY, SUCCESS or ERROR.
 */
package com.pelvalio.mall.ui.index;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.AssembleAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.AssembleEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团: the goods that can be bought in a group; a row opens the goods.
 */
public class AssembleActivity extends BaseActivity implements LoadDataLayout.OnReloadListener {

    private LoadDataLayout mLoadDataLayout;
    /**
     * Shared with the adapter, so it is only cleared and refilled, never replaced, for the adapter
     * to see the new rows.
     */
    private final List<AssembleEntity.ListBean> goods = new ArrayList<>();
    private AssembleAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("拼团");
        mLoadDataLayout = findViewById(R.id.load_data_layout);
        mLoadDataLayout.setEmptyText("暂无商品");
        mLoadDataLayout.setOnReloadListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RecyclerViewUtils.initVertical(recyclerView);
        adapter = new AssembleAdapter(R.layout.item_assemble, goods);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The position indexes the same list the adapter draws, so it matches the tapped
                // row.
                GoodDetailActivity.start(mContext, goods.get(position).getGoods_id());
            }
        });
        loadGoods();
    }

    @Override
    public void onReload(View v, int status) {
        loadGoods();
    }

    private void loadGoods() {
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        ApiClient.get(mContext, ApiUrls.Goods.GROUPON, mContext.hashCode(), new HttpParams(), new HttpCallback<ResponseBean<AssembleEntity>>() {
            @Override
            public void onResult(ResponseBean<AssembleEntity> response) {
                // Cleared before adding, so a reload replaces the rows rather than appending a
                // second copy.
                goods.clear();
                goods.addAll(response.data.getList());
                adapter.notifyDataSetChanged();
                // An answer with no goods shows the empty text set in initData instead of a blank
                // list.
                mLoadDataLayout.setStatus(goods.isEmpty() ? LoadDataLayout.EMPTY : LoadDataLayout.SUCCESS);
            }

            @Override
            public void onError(Response<ResponseBean<AssembleEntity>> response) {
                // super.onError runs first to keep the callback's shared handling, and then the
                // layout shows its error state.
                super.onError(response);
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
            }
        });
    }
}
