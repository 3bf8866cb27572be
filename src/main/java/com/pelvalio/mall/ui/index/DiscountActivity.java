/*
 * Sets up the list screen without an adapter. loadGoods sends the "time_id" extra to SECKILL, and
 * each answer refills the goods list and attaches a new DiscountAdapter built with the answer's
 * status. onReload repeats the request. Every request starts at LOADING and ends at EMPTY, SUCCESS
 * or ERROR.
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
import com.pelvalio.mall.adapter.DiscountAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.DiscountEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时抢购: the goods of the flash-sale session of the extra "time_id"; a row opens the goods.
 */
public class DiscountActivity extends BaseActivity implements LoadDataLayout.OnReloadListener {

    private LoadDataLayout mLoadDataLayout;
    /**
     * Kept as a field because the adapter is set only once an answer arrives; until then the list
     * has none.
     */
    private RecyclerView recyclerView;
    private final List<DiscountEntity.ListBean> goods = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("限时抢购");
        mLoadDataLayout = findViewById(R.id.load_data_layout);
        mLoadDataLayout.setEmptyText("暂无商品");
        mLoadDataLayout.setOnReloadListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerViewUtils.initVertical(recyclerView);
        loadGoods();
    }

    @Override
    public void onReload(View v, int status) {
        loadGoods();
    }

    private void loadGoods() {
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        HttpParams params = new HttpParams();
        // The extra is read on every request, so a reload sends the same time_id. A missing extra
        // gives null here.
        params.put("time_id", getIntent().getStringExtra("time_id"));
        ApiClient.get(mContext, ApiUrls.Goods.SECKILL, mContext.hashCode(), params, new HttpCallback<ResponseBean<DiscountEntity>>() {
            @Override
            public void onResult(ResponseBean<DiscountEntity> response) {
                goods.clear();
                // Cleared first, so a reload replaces the rows instead of appending them.
                goods.addAll(response.data.getList());
                // The adapter draws every row for the session's state, so it is made with the answer.
                DiscountAdapter adapter = new DiscountAdapter(R.layout.item_discount, goods, response.data.getStatus());
                // The listener is set on each new adapter. It reads from goods, which the adapter
                // shares, so the position maps to the tapped row.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter a, View view, int position) {
                        GoodDetailActivity.start(mContext, goods.get(position).getGoods_id());
                    }
                });
                // Setting the new adapter replaces the previous one along with its listener.
                recyclerView.setAdapter(adapter);
                // The status is set after the adapter, so the empty text shows only when the
                // answer had no goods.
                mLoadDataLayout.setStatus(goods.isEmpty() ? LoadDataLayout.EMPTY : LoadDataLayout.SUCCESS);
            }

            @Override
            public void onError(Response<ResponseBean<DiscountEntity>> response) {
                super.onError(response);
                // After super.onError the layout shows its error state. Any adapter from an
                // earlier answer stays attached.
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
            }
        });
    }
}
