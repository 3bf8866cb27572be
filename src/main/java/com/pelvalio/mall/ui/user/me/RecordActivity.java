/*
 * Lists exchange records fetched in a single POST to EXCHANGE_RECORD with empty parameters; there
 * is no paging or pull-to-refresh. initView sets up the list and retry listener and then loads
 * once, and onRetry repeats the same load. Each response replaces all rows, and the layout then
 * shows either the content or the empty state.
 */
package com.pelvalio.mall.ui.user.me;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.RecordAdapter;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.base.Constants;
import com.pelvalio.mall.entity.RecordEntity;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity implements LoadDataLayout.OnRetryListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Initial, empty backing list for the adapter; later rows arrive through setNewData.
     */
    private ArrayList<RecordEntity.ListBean> recordList = new ArrayList<>();
    private RecordAdapter adapter;
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("兑换记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecordAdapter(R.layout.item_record, recordList);
        recyclerView.setAdapter(adapter);
        mLoadDataLayout.setOnRetryListener(this);
        loadData();
    }

    @Override
    public void onRetry(View v, int status) {
        loadData();
    }

    private void loadData() {
        // status 10: loading, 11: content, 12: empty, 13: error
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        HttpParams params = new HttpParams();
        ApiClient.post(mContext, Constants.Url.EXCHANGE_RECORD, mContext.hashCode(), params, new HttpCallback<ResponseBean<RecordEntity>>() {
            @Override
            public void onSuccess(ResponseBean<RecordEntity> recordEntityResponseBean) {
                List<RecordEntity.ListBean> list = recordEntityResponseBean.data.getList();
                // Rows are replaced before the status is chosen, so a null or empty result also
                // clears any rows from a previous load.
                adapter.setNewData(list);
                // Example: 3 records shows the list; a null list or 0 records shows the empty
                // state.
                if (list != null && list.size() != 0) {
                    mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                } else {
                    mLoadDataLayout.setStatus(LoadDataLayout.EMPTY);
                }
            }

            @Override
            public void onError(Response<ResponseBean<RecordEntity>> response) {
                super.onError(response);
                // After telling the adapter the load failed, the layout shows its error state.
                // Retrying calls loadData again with the same empty parameters.
                adapter.loadMoreFail();
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }
}
