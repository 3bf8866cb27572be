/*
 * Lists the goods of one feature, whose id comes in the intent. initData builds the list on a
 * fixed backing list, and loadGoods fetches the feature, setting both the title and the rows from
 * the response. The LoadDataLayout moves from loading to content, empty or error, and its retry
 * calls loadGoods again. Tapping a row opens that item's detail screen by its goods_id.
 */
package com.pelvalio.mall.ui.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.IndexItemAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.GoodEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题: the goods of a feature (a home feature or a banner's); a row opens the goods.
 */
public class SpecialEventActivity extends BaseActivity implements LoadDataLayout.OnReloadListener {

    /**
     * The intent key under which start stores the feature id and loadGoods reads it back.
     */
    private static final String EXTRA_ID = "feature_id";

    private LoadDataLayout mLoadDataLayout;
    private final List<GoodEntity.ListBean> goods = new ArrayList<>();
    private IndexItemAdapter adapter;

    /** Every caller passes false for the flag, whose meaning the app does not show. */
    public static void start(Context context, String featureId, boolean flag) {
        Intent intent = new Intent(context, SpecialEventActivity.class);
        intent.putExtra(EXTRA_ID, featureId);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadDataLayout = findViewById(R.id.load_data_layout);
        mLoadDataLayout.setEmptyText("暂无商品");
        mLoadDataLayout.setOnReloadListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RecyclerViewUtils.initVertical(recyclerView);
        // The adapter is built on the same goods list that loadGoods refills, so it needs only
        // notifyDataSetChanged after each load.
        adapter = new IndexItemAdapter(R.layout.item_special_good, goods);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The adapter shares this list, so position indexes goods directly.
                GoodDetailActivity.start(mContext, goods.get(position).getGoods_id());
            }
        });
        loadGoods();
    }

    @Override
    public void onReload(View v, int status) {
        loadGoods();
    }

    /**
     * Fetches the whole feature in one request, with no paging. A retry repeats the same request.
     */
    private void loadGoods() {
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        HttpParams params = new HttpParams();
        // The id is read from the intent on every call, so a reload asks for the same feature.
        params.put("feature_id", getIntent().getStringExtra(EXTRA_ID));
        ApiClient.get(mContext, ApiUrls.Goods.FEATURE, mContext.hashCode(), params, new HttpCallback<ResponseBean<GoodEntity>>() {
            @Override
            public void onResult(ResponseBean<GoodEntity> response) {
                // The title is set only by a successful load, and it comes from the feature data,
                // not from the caller.
                setTitleText(response.data.getTitle());
                goods.clear();
                goods.addAll(response.data.getList());
                adapter.notifyDataSetChanged();
                // An empty feature shows the empty text set in initData. Otherwise the rows
                // appear. Either way the loading state ends.
                mLoadDataLayout.setStatus(goods.isEmpty() ? LoadDataLayout.EMPTY : LoadDataLayout.SUCCESS);
            }

            @Override
            public void onError(Response<ResponseBean<GoodEntity>> response) {
                super.onError(response);
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
            }
        });
    }
}
