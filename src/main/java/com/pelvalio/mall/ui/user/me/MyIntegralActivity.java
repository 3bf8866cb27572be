/*
 * Shows the user's 通宝 totals and a paged list of entries, fetched 20 at a time from the
 * MY_INTEGRAL endpoint. initView wires the list, pull-to-refresh, load-more and the retry button
 * to this activity, then requests page 1. onRefresh and onRetry reset pageIndex to 1, and
 * onLoadMoreRequested increments it, before calling loadData. The response handler reads pageIndex
 * again to decide between replacing and appending rows.
 */
package com.pelvalio.mall.ui.user.me;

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
import com.commonlibrary.widget.TitleBarLayout;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.MyIntegralAdapter;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.base.Constants;
import com.pelvalio.mall.entity.MyIntegralEntity;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, LoadDataLayout.OnRetryListener {
    @BindView(R.id.my_integral_t)
    TextView myIntegralT;
    @BindView(R.id.my_integral_t1)
    TextView myIntegralT1;
    @BindView(R.id.my_integral_t2)
    TextView myIntegralT2;
    @BindView(R.id.my_integral_t3)
    TextView myIntegralT3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    /**
     * Backing list given to the adapter at construction; after that the adapter's setNewData and
     * addData manage the rows, so this field is not updated directly.
     */
    private ArrayList<MyIntegralEntity.ListBean> integralList = new ArrayList<>();
    private MyIntegralAdapter adapter;
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("我的通宝");
        // The exchanges of wallet money into 通宝 open from the title bar.
        mTitleBar.setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
        mTitleBar.setRightTextString("兑换记录");
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyIntegralAdapter(R.layout.item_my_integral, integralList);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        mLoadDataLayout.setOnRetryListener(this);
        loadData();
    }

    /**
     * One-based page number kept in a field. The callback reads it when the response arrives, not
     * the value that was sent with the request.
     */
    private int pageIndex = 1;

    private void loadData() {
        // status 10: loading, 11: content, 12: empty, 13: error
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        HttpParams params = new HttpParams();
        params.put("page", pageIndex);
        // Must match the 20 compared in onSuccess: a page of exactly this size is taken to mean
        // more pages may follow.
        params.put("page_size", "20");
        ApiClient.get(mContext, Constants.Url.MY_INTEGRAL, mContext.hashCode(), params, new HttpCallback<ResponseBean<MyIntegralEntity>>() {
            @Override
            public void onSuccess(ResponseBean<MyIntegralEntity> responseBean) {
                MyIntegralEntity data = responseBean.data;
                int total_point = data.getTotal_point();
                int used_point = data.getUsed_point();
                int save_point = data.getSave_point();
                int point = data.getPoint();
                // Concatenating with "" turns the int into text; passing a bare int to setText
                // would be read as a string resource id.
                myIntegralT1.setText("" + total_point);
                myIntegralT2.setText("" + used_point);
                myIntegralT3.setText("" + save_point);
                myIntegralT.setText("当前通宝：" + point);
                List<MyIntegralEntity.ListBean> list = data.getList();
                // Page 1 always replaces the rows, even with a null list, so a refresh clears old
                // rows. Later pages append only a non-null list.
                if (pageIndex == 1) {
                    adapter.setNewData(list);
                } else if (list != null) {
                    adapter.addData(list);
                }

                // Examples: 20 rows keeps load-more armed; 7 rows on page 3 calls loadMoreEnd so
                // no further page is requested; 0 rows on page 1 shows the empty state instead of
                // the list.
                if (list != null && list.size() == 20) {
                    mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                    adapter.loadMoreComplete();
                } else {
                    if (pageIndex == 1 && (list == null || list.size() == 0)) {
                        mLoadDataLayout.setStatus(LoadDataLayout.EMPTY);
                    } else {
                        mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                        adapter.loadMoreEnd();
                    }
                }
                // Runs on every successful response so the pull-to-refresh spinner stops whether
                // the load came from a pull, load-more or retry.
                refreshview.setRefreshing(false);
            }

            @Override
            public void onError(Response<ResponseBean<MyIntegralEntity>> response) {
                super.onError(response);
                // Any failure switches the whole layout to its error state, even on a later page.
                // Retrying then starts again from page 1 through onRetry.
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
                refreshview.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex += 1;
        loadData();
    }

    @Override
    public void onRetry(View v, int status) {
        onRefresh();
    }

    @Override
    public void onTitleBarAction(TitleBarLayout.Action action) {
        // Only the right-hand title action is handled here. Every other action falls through to
        // the base activity's handling.
        if (action == TitleBarLayout.Action.RIGHT) {
            openActivity(RecordActivity.class);
        } else {
            super.onTitleBarAction(action);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }
}
