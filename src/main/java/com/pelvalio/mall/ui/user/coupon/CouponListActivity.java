/*
 * Shows the user's coupons for the selected tab's state one page at a time and appends later pages
 * as the list scrolls. Changing tab or retrying resets page to 1, and scrolling to the end raises
 * it. loadCoupons reads both fields when it builds the request and again when the answer arrives.
 * Page 1 replaces the adapter's data and drives the load-state layout; later pages append, or
 * report a load-more failure.
 */
package com.pelvalio.mall.ui.user.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.pelvalio.mall.adapter.CouponListAdapter2;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.MyCouponEntity;
import com.pelvalio.mall.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons by state in three tabs: unused, used and expired. The me tab passes the count
 * of each state as an extra; the tab titles show them.
 */
public class CouponListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener,
        BaseQuickAdapter.RequestLoadMoreListener, LoadDataLayout.OnReloadListener {

    private CouponListAdapter2 adapter;
    private LoadDataLayout loadDataLayout;
    /** The state shown, which is the tab's position: 0 unused, 1 used, 2 expired. */
    private int status;
    /**
     * Counted from 1; page 1 also tells the callbacks to replace rather than append.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("我的优惠券");
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        loadDataLayout = findViewById(R.id.load_data_layout);
        RecyclerViewUtils.initVertical(recyclerView);
        adapter = new CouponListAdapter2(R.layout.item_couponlist1, new ArrayList<MyCouponEntity.ListBean>());
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // A missing count shows as 0, for example "未使用(0)".
        tabLayout.addTab(tabLayout.newTab().setText("未使用(" + getIntent().getIntExtra("unuse_coupon_count", 0) + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("已使用(" + getIntent().getIntExtra("use_coupon_count", 0) + ")"));
        tabLayout.addTab(tabLayout.newTab().setText("已过期(" + getIntent().getIntExtra("over_coupon_count", 0) + ")"));
        // Added after the tabs exist, so selecting the first tab while building them starts no
        // load; the first load is the call below, with status 0.
        tabLayout.addOnTabSelectedListener(this);
        loadDataLayout.setEmptyText("暂无优惠券");
        loadDataLayout.setOnReloadListener(this);
        loadCoupons();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only a change of tab gets here; tapping the current tab goes to onTabReselected, which
        // does nothing.
        status = tab.getPosition();
        page = 1;
        loadCoupons();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onReload(View v, int status) {
        page = 1;
        loadCoupons();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so loadCoupons asks for the next one.
        page++;
        loadCoupons();
    }

    // Status codes of LoadDataLayout: 10 loading, 11 content, 12 empty, 13 error
    private void loadCoupons() {
        if (page == 1) {
            loadDataLayout.setStatus(LoadDataLayout.LOADING);
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("status", status);
        httpParams.put("page", page);
        // The page size of 20 must match the full-page check in onResult.
        httpParams.put("page_size", 20);
        ApiClient.get(mContext, ApiUrls.Coupon.MY_COUPONS, mContext.hashCode(), httpParams, new HttpCallback<ResponseBean<MyCouponEntity>>() {
            @Override
            public void onResult(ResponseBean<MyCouponEntity> responseBean) {
                List<MyCouponEntity.ListBean> list = responseBean.data.getList();
                if (page == 1) {
                    // For example, 20 coupons on page 1 replace the list and keep load-more open,
                    // while 7 on page 2 are appended and end it.
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // A full page means more may follow.
                if (list.size() == 20) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                loadDataLayout.setStatus(adapter.getData().isEmpty() ? LoadDataLayout.EMPTY : LoadDataLayout.SUCCESS);
            }

            @Override
            public void onError(Response<ResponseBean<MyCouponEntity>> response) {
                super.onError(response);
                // A failed first page shows the error view with its retry; a failed later page
                // only marks the footer as failed.
                if (page == 1) {
                    loadDataLayout.setStatus(LoadDataLayout.ERROR);
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
