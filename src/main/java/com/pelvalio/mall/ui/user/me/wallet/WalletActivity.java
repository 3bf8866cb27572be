/*
 * Shows the user's profit for a time range chosen by the "type" extra ("1" cumulative, "2" month,
 * anything else year), with a total at the top and a paged list below. start is the entry point
 * that supplies the extra. initData reads it, sets the title, wires the list, pull-to-refresh and
 * reload view, and loads page 1. Every load goes through loadData using the page field: refresh
 * and reload reset it to 1, and load-more increments it. The response then either replaces or
 * extends the adapter's rows.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.MyWalletAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.WalletEntity;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, LoadDataLayout.OnReloadListener {

    @BindView(R.id.wallet_t1)
    TextView walletT1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    /**
     * Intent extra key shared by start and initData.
     */
    private static String typeKey = "type";
    private MyWalletAdapter adapter;
    /**
     * Backing list handed to the adapter; setNewData and addData then decide which rows are shown.
     */
    private ArrayList<WalletEntity.ListBean> dataList = new ArrayList<>();
    /**
     * 1-based page number read by the next loadData call.
     */
    private int page = 1;
    private String timeType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, WalletActivity.class);
        intent.putExtra(typeKey, type);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        timeType = getIntent().getStringExtra(typeKey);

        // timeType is null if the activity was started without the extra, and equals would then
        // throw; start always supplies it.
        if (timeType.equals("1")) {
            setTitleText("当前累计收益");
        } else if (timeType.equals("2")) {
            setTitleText("月收益");
        } else {
            setTitleText("年收益");
        }

        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyWalletAdapter(R.layout.item_my_integral, dataList);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        mLoadDataLayout.setOnReloadListener(this);
        loadData();

    }

    private void loadData() {
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);//加载中
        HttpParams params = new HttpParams();
        // page_size is fixed at "20" and must match the literal compared in onSuccess, because a
        // page of exactly that many rows is what signals there may be more.
        params.put("page", page);
        params.put("page_size", "20");
        if (timeType.equals("1")) {
            // Cumulative mode sends an empty time filter, while month and year send "month" and
            // "year".
            params.put("time", "");
        } else if (timeType.equals("2")) {
            params.put("time", "month");
        } else {
            params.put("time", "year");
        }
        ApiClient.get(context, ApiUrls.Mine.WALLET_PROFIT, context.hashCode(), params, new HttpCallback<ResponseBean<WalletEntity>>() {
            @Override
            public void onSuccess(ResponseBean<WalletEntity> responseBean) {
                WalletEntity walletEntity = responseBean.data;
                float total_profit = walletEntity.getTotal_profit();
                // The float total is joined as text, so 12.5 becomes "¥12.5".
                walletT1.setText("¥" + total_profit);
                List<WalletEntity.ListBean> mList = walletEntity.getList();

                // Page 1 replaces the rows, even with a null or empty list. Later pages append
                // only a non-null list.
                if (page == 1) {
                    adapter.setNewData(mList);
                } else if (mList != null) {
                    adapter.addData(mList);
                }
                // For example, a page with 20 rows marks load-more complete so another page can be
                // requested. Page 1 with no rows shows the empty state, and page 3 with 7 rows
                // ends load-more.
                if (mList != null && mList.size() == Integer.parseInt("20")) {//有更多
                    mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                    adapter.loadMoreComplete();
                } else {
                    if (page == 1 && (mList == null || mList.size() == 0)) {//暂无数据
                        mLoadDataLayout.setStatus(LoadDataLayout.EMPTY);
                    } else {//无更多
                        mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                        adapter.loadMoreEnd();
                    }
                }
                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<WalletEntity>> response) {
                super.onError(response);
                // A failure on any page swaps to the error view, whose reload starts again from
                // page 1.
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);//加载失败
                refreshview.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before loadData reads it into the request.
        page++;
        loadData();
    }

    @Override
    public void onReload(View v, int type) {
        // A reload from the error or empty view behaves like a pull-to-refresh.
        onRefresh();
    }
}
