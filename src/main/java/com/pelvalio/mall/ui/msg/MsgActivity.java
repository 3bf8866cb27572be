/*
 * Lists the user's messages under two tabs, one adapter and one backing list per tab, sharing a
 * single RecyclerView and LoadDataLayout. Every entry point (first start, a tab switch, a reload
 * from the layout) goes through loadMessages. That method reads the selected tab, puts that tab's
 * adapter on the list, requests the matching address and moves the layout from loading to empty,
 * content or error.
 */
package com.pelvalio.mall.ui.msg;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.SystemMsgAdapter;
import com.pelvalio.mall.adapter.TradeMsgAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.SystemMsgEntity;
import com.pelvalio.mall.entity.TradeMsgEntity;
import com.pelvalio.mall.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages in two tabs: system messages (a coupon granted, ...) and trade messages (an
 * order paid, shipped, ...), as the server records them.
 */
public class MsgActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, LoadDataLayout.OnReloadListener {

    /**
     * Each list is given to its adapter once and then refilled in place, never replaced, so the
     * adapter keeps showing the current contents.
     */
    private final List<SystemMsgEntity.ListBean> systemMsgs = new ArrayList<>();
    private final List<TradeMsgEntity.ListBean> tradeMsgs = new ArrayList<>();
    private SystemMsgAdapter systemAdapter;
    private TradeMsgAdapter tradeAdapter;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private LoadDataLayout loadDataLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("消息通知");
        tabLayout = findViewById(R.id.tab_layout);
        recyclerView = findViewById(R.id.recycler_view);
        loadDataLayout = findViewById(R.id.load_data_layout);
        RecyclerViewUtils.initVertical(recyclerView);
        systemAdapter = new SystemMsgAdapter(mContext, systemMsgs);
        tradeAdapter = new TradeMsgAdapter(mContext, tradeMsgs);
        tabLayout.addTab(tabLayout.newTab().setText("系统消息"));
        tabLayout.addTab(tabLayout.newTab().setText("交易消息"));
        // The listener is added only after both tabs exist, so adding the first tab does not
        // trigger a load. initData then loads that tab itself.
        tabLayout.addOnTabSelectedListener(this);
        loadDataLayout.setEmptyText("暂无消息");
        loadDataLayout.setOnReloadListener(this);
        loadMessages();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every switch reloads from the server. The tab's old rows stay in its adapter until the
        // response replaces them.
        loadMessages();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onReload(View v, int status) {
        // The layout's retry loads whichever tab is selected at that moment, not the one that
        // failed.
        loadMessages();
    }

    // Status codes of LoadDataLayout: 10 loading, 11 content, 12 empty, 13 error
    private void loadMessages() {
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        // Tab position 0 picks the system adapter and address, and any other position picks the
        // trade ones. The adapter is swapped before the request, so the list already uses the
        // right row type when the data arrives.
        if (tabLayout.getSelectedTabPosition() == 0) {
            recyclerView.setAdapter(systemAdapter);
            ApiClient.get(mContext, ApiUrls.Msg.SYSTEM, mContext.hashCode(), new HttpParams(), new HttpCallback<ResponseBean<SystemMsgEntity>>() {
                @Override
                public void onResult(ResponseBean<SystemMsgEntity> responseBean) {
                    // clear followed by addAll replaces the old messages entirely. An empty list
                    // from the server ends in the empty state, which shows the empty text set in
                    // initData.
                    systemMsgs.clear();
                    systemMsgs.addAll(responseBean.data.getList());
                    systemAdapter.notifyDataSetChanged();
                    loadDataLayout.setStatus(systemMsgs.isEmpty() ? LoadDataLayout.EMPTY : LoadDataLayout.SUCCESS);
                }

                @Override
                public void onError(Response<ResponseBean<SystemMsgEntity>> response) {
                    // The base handling runs first. The layout then shows its error state, and
                    // from there onReload retries.
                    super.onError(response);
                    loadDataLayout.setStatus(LoadDataLayout.ERROR);
                }
            });
        } else {
            recyclerView.setAdapter(tradeAdapter);
            ApiClient.get(mContext, ApiUrls.Msg.TRADE, mContext.hashCode(), new HttpParams(), new HttpCallback<ResponseBean<TradeMsgEntity>>() {
                @Override
                public void onResult(ResponseBean<TradeMsgEntity> responseBean) {
                    tradeMsgs.clear();
                    tradeMsgs.addAll(responseBean.data.getList());
                    tradeAdapter.notifyDataSetChanged();
                    loadDataLayout.setStatus(tradeMsgs.isEmpty() ? LoadDataLayout.EMPTY : LoadDataLayout.SUCCESS);
                }

                @Override
                public void onError(Response<ResponseBean<TradeMsgEntity>> response) {
                    super.onError(response);
                    loadDataLayout.setStatus(LoadDataLayout.ERROR);
                }
            });
        }
    }
}
