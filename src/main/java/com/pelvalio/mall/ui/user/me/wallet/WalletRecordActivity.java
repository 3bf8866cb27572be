/*
 * Lists the user's withdrawal records page by page, with the used withdrawal total shown above the
 * list. initData sets up the list, pull-to-refresh and the reload view, then loads page 1. Every
 * later load goes through loadData with the page field, which refresh and reload reset to 1 and
 * load-more increments. A full page of 20 rows lets load-more continue, a short page ends it, and
 * an empty first page shows the empty state.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.WalletRecordAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.WalletRecordEntity;
import com.pelvalio.mall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 提现记录
 */
public class WalletRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, LoadDataLayout.OnReloadListener {

    @BindView(R.id.wallet_record_t1)
    TextView walletRecordT1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    /**
     * Adapter over dataList; setNewData and addData decide which rows are shown.
     */
    private WalletRecordAdapter adapter;
    private ArrayList<WalletRecordEntity.ListBean> dataList = new ArrayList<>();
    /**
     * 1-based page number sent with the next request.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("提现记录");
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new WalletRecordAdapter(R.layout.item_wallet_record, dataList);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        mLoadDataLayout.setOnReloadListener(this);
        loadData();
    }

    private void loadData() {
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);//加载中
        HttpParams params = new HttpParams();
        params.put("page", page);
        // This "20" has to match the literal in onSuccess, where a full page is what means more
        // records may follow.
        params.put("page_size", "20");

        ApiClient.get(context, ApiUrls.Mine.WITHDRAW_RECORD, context.hashCode(), params, new HttpCallback<ResponseBean<WalletRecordEntity>>() {
            @Override
            public void onSuccess(ResponseBean<WalletRecordEntity> responseBean) {
                WalletRecordEntity walletEntity = responseBean.data;
                // Shown as "¥" followed by the float, so 300.0 gives "¥300.0".
                float usedWithdraw = walletEntity.getUsed_withdraw();
                walletRecordT1.setText("¥" + usedWithdraw);
                List<WalletRecordEntity.ListBean> mList = walletEntity.getList();

                // Page 1 replaces the rows, even with null. Later pages add only a non-null list.
                if (page == 1) {
                    adapter.setNewData(mList);
                } else if (mList != null) {
                    adapter.addData(mList);
                }
                // For example, 20 rows on page 2 keep load-more going and 5 rows on page 2 end it.
                // 0 rows on page 1 show the empty view instead of the list.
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
            public void onError(Response<ResponseBean<WalletRecordEntity>> response) {
                super.onError(response);
                // The server message, if any, is shown as a toast before switching to the failed state.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
                // A failure on any page switches to the error view, and its reload starts over
                // from page 1.
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);//加载失败
                refreshview.setRefreshing(false);
            }
        });

    }

    @Override
    public void onReload(View v, int type) {
        // A reload from the error or empty view is a full refresh from page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more advances the page before loadData reads it.
        page++;
        loadData();
    }
}
