/*
 * Lists the user's addresses from the server in a recycler view inside a load-state layout. The
 * list is fetched in onResume, so it loads when the screen first shows and again each time the
 * edit screen closes. The reload listener retries after an error. Rows respond through child
 * clicks: the edit view opens the edit screen, and in mode 2 any other child posts the address and
 * closes.
 */
package com.pelvalio.mall.ui.user.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.AddressListAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.AddressEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.ToastUtil;

import java.util.ArrayList;

/**
 * The user's delivery addresses. Mode 1 manages them; mode 2 picks one for an order: a tap on a
 * row posts event 19 with the address and closes. Adding and editing open AddressEditActivity.
 */
public class AddressListActivity extends BaseActivity implements LoadDataLayout.OnReloadListener {

    /**
     * When the extra is absent, mode reads as 1, the manage mode.
     */
    private static final String EXTRA_MODE = "mode";

    /**
     * Handed to the adapter; loadAddresses replaces its contents in place and then notifies the
     * adapter.
     */
    private final ArrayList<AddressEntity.ListBean> addresses = new ArrayList<>();
    private AddressListAdapter adapter;
    private LoadDataLayout loadDataLayout;
    private int mode;

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mode = getIntent().getIntExtra(EXTRA_MODE, 1);
        setTitleText(mode == 2 ? "选择收货地址" : "收货地址");
        loadDataLayout = findViewById(R.id.load_data_layout);
        loadDataLayout.setEmptyText("还没有收货地址");
        loadDataLayout.setOnReloadListener(this);
        // Loading shows before the first fetch, which starts in onResume.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerViewUtils.initVertical(recyclerView);
        adapter = new AddressListAdapter(R.layout.item_address_list, addresses);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AddressEntity.ListBean address = adapter.getData().get(position);
                if (view.getId() == R.id.tv_edit_address) {
                    AddressEditActivity.start(mContext, address);
                } else if (mode == 2) {
                    // Event 19 carries the whole ListBean, and the screen closes right after.
                    EventBusUtil.post(new EventMessage<>(19, address));
                    closeActivity(mContext);
                }
            }
        });
        findViewById(R.id.tv_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null address opens the edit screen in add mode.
                AddressEditActivity.start(mContext, null);
            }
        });
    }

    /** The list is read again each time, so it shows what the edit screen saved. */
    @Override
    protected void onResume() {
        super.onResume();
        loadAddresses();
    }

    private void loadAddresses() {
        ApiClient.get(mContext, ApiUrls.Address.LIST, mContext.hashCode(), new HttpParams(),
                new HttpCallback<ResponseBean<AddressEntity>>() {
                    @Override
                    public void onResult(ResponseBean<AddressEntity> response) {
                        // The old rows are cleared first, so a reload never shows duplicates.
                        addresses.clear();
                        addresses.addAll(response.data.getList());
                        adapter.notifyDataSetChanged();
                        // An empty answer shows the empty text set in initData instead of a blank
                        // list.
                        loadDataLayout.setStatus(addresses.isEmpty() ? LoadDataLayout.EMPTY : LoadDataLayout.SUCCESS);
                    }

                    @Override
                    public void onError(Response<ResponseBean<AddressEntity>> response) {
                        super.onError(response);
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                        // The error state is set even when rows from an earlier load are on
                        // screen.
                        loadDataLayout.setStatus(LoadDataLayout.ERROR);
                    }
                });
    }

    @Override
    public void onReload(View v, int status) {
        // Back to loading, so the error view is not shown while the retry runs.
        loadDataLayout.setStatus(LoadDataLayout.LOADING);
        loadAddresses();
    }
}
