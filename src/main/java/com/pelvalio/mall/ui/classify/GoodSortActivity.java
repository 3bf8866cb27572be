/*
 * Lists one category's goods in a RecyclerView inside a LoadDataLayout, which shows the loading,
 * empty, error and success states. initData sets the title and the list, then loads. The layout's
 * reload calls loadGoods again. Each load replaces the whole list with the server's page, and a
 * tapped row opens that item's detail screen by its goods_id.
 */
package com.pelvalio.mall.ui.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.GoodAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.GoodEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品: the goods of a category and of its children; a row opens the goods, its cart button
 * adds one to the cart.
 */
public class GoodSortActivity extends BaseActivity implements LoadDataLayout.OnReloadListener {

    /**
     * Extra keys shared by start and initData.
     */
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_NAME = "name";

    private LoadDataLayout mLoadDataLayout;
    /**
     * Final and handed to GoodAdapter, which draws from this same list object. Loads must
     * therefore clear and refill it in place; assigning a new list would leave the adapter showing
     * the old one.
     */
    private final List<GoodEntity.ListBean> goods = new ArrayList<>();
    private GoodAdapter adapter;

    /** A category of a banner. */
    public static void start(Context context, int id, String name) {
        // Passes "category" as the type; both overloads build the same intent.
        start(context, id, name, "category");
    }

    /**
     * type says where the id comes from: "first" a first-level category of the home grid,
     * "category" a banner's or the category tab's. Either way the category's goods are listed
     * with its children's.
     */
    public static void start(Context context, int id, String name, String type) {
        // Only id and name are stored in the intent, so the screen loads the same way whatever the
        // type is.
        Intent intent = new Intent(context, GoodSortActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText(getIntent().getStringExtra(EXTRA_NAME));
        mLoadDataLayout = findViewById(R.id.load_data_layout);
        // The text shown when a load returns no goods.
        mLoadDataLayout.setEmptyText("暂无商品");
        mLoadDataLayout.setOnReloadListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RecyclerViewUtils.initVertical(recyclerView);
        adapter = new GoodAdapter(this, goods);
        recyclerView.setAdapter(adapter);
        // position indexes goods directly, which holds because the adapter draws from that same
        // list.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GoodDetailActivity.start(mContext, goods.get(position).getGoods_id());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        loadGoods();
    }

    @Override
    public void onReload(View v, int status) {
        loadGoods();
    }

    private void loadGoods() {
        // Shows the loading state first, so a reload started from the error view replaces that
        // view.
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        HttpParams params = new HttpParams();
        // An intent without an id sends category_id 0.
        params.put("category_id", getIntent().getIntExtra(EXTRA_ID, 0));
        // The screen's hash code is the request tag, which ties the call to this activity.
        ApiClient.get(mContext, ApiUrls.Goods.LIST, mContext.hashCode(), params, new HttpCallback<ResponseBean<GoodEntity>>() {
            @Override
            public void onResult(ResponseBean<GoodEntity> response) {
                goods.clear();
                // The list is cleared first, so a page of 3 goods after a page of 5 leaves 3 rows.
                goods.addAll(response.data.getList());
                adapter.notifyDataSetChanged();
                // An empty page shows the empty text instead of a blank list.
                mLoadDataLayout.setStatus(goods.isEmpty() ? LoadDataLayout.EMPTY : LoadDataLayout.SUCCESS);
            }

            @Override
            public void onError(Response<ResponseBean<GoodEntity>> response) {
                // The base handling runs first, then the error state offers a reload through
                // onReload.
                super.onError(response);
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
            }
        });
    }
}
