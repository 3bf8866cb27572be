/*
 * initData fixes the screen's mode once from the static fields, then loads ACCOUNT_LIST and keeps
 * only rows of the chosen kind. The same loadData runs on start, on the load layout's retry and on
 * event 28. The activity listens for events from initData until onDestroy, and the mode in picking
 * and kind stays fixed for its whole life.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.ZhListAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.EventZhEntity;
import com.pelvalio.mall.entity.ZhListEntity;
import com.pelvalio.mall.http.ApiClient;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 提现账户列表: the user's Alipay accounts and bank cards. Opened to manage them, a row opens its
 * form; opened to pick one, a row is posted as event 29 (EventZhEntity) and the list closes. Add
 * opens the form of a new account; a saved form (event 28) reloads the list.
 * The caller says why it opens the list through the static fields below, set just before; the
 * list reads them when it opens and clears type and chooseType.
 */
public class ZhListActivity extends BaseActivity implements LoadDataLayout.OnReloadListener {

    /** 0: manage the accounts (the wallet's 账号管理, the me tab's cards), whatever else is set. */
    public static int type = -1;
    /** 0: pick an account of either kind (the agent quit screen). */
    public static int chooseType = -1;
    /** 1 Alipay, 2 bank card: pick an account of this kind (the withdraw tabs). AddZhActivity reads it for the form of a new account. */
    public static int accountType = -1;

    /**
     * Views are looked up by hand in initData rather than bound.
     */
    private RecyclerView recyclerView;
    private LoadDataLayout mLoadDataLayout;
    private ZhListAdapter adapter;
    /**
     * True when a row tap returns that account to the caller instead of opening its form.
     */
    private boolean picking;
    /** The kind of account listed and added: 0 both, 1 Alipay, 2 bank card. */
    private int kind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zh_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Examples: type 0 always manages, even with accountType 2. With type -1, chooseType -1
        // and accountType 2 the list picks with kind 2. With chooseType 0 and accountType 1 it
        // picks with kind 0, since chooseType 0 takes precedence.
        picking = type != 0 && (chooseType == 0 || accountType == 1 || accountType == 2);
        kind = picking && chooseType != 0 ? accountType : 0;
        // Cleared so a later opening sees only what its own caller sets; accountType is left as it
        // is because AddZhActivity reads it.
        type = chooseType = -1;
        setTitleText(picking ? "选择到账账户" : "账号管理");
        // Registered here and unregistered in onDestroy, so a form saved while this list is open
        // reloads it.
        EventBusUtil.register(this);

        recyclerView = findViewById(R.id.recyclerView);
        mLoadDataLayout = findViewById(R.id.load_data_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ZhListAdapter(R.layout.item_zh_list, new ArrayList<ZhListEntity.ListBean>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The position indexes the adapter's data, which holds only the filtered rows.
                ZhListEntity.ListBean item = adapter.getData().get(position);
                if (picking) {
                    // The event carries the account's id, type and bank fields, and finishing
                    // right after returns the user to the caller.
                    EventBusUtil.post(new EventMessage<>(29, new EventZhEntity(item.getId(), item.getType(),
                            item.getBank_code(), item.getBank_person(), item.getBank_name())));
                    finish();
                } else {
                    // An existing account opens in a single-tab form with the row itself passed as
                    // "data".
                    AddZhActivity.isSingleTab = true;
                    launchActivity(new Intent(context, AddZhActivity.class).putExtra("data", item));
                }
            }
        });
        findViewById(R.id.zh_list_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One form when the kind is given, else the Alipay and the bank tabs.
                AddZhActivity.isSingleTab = kind != 0;
                // The form of a new account gets the list's kind; kind 0 stores 0 here, which
                // AddZhActivity then sees.
                accountType = kind;
                openActivity(AddZhActivity.class);
            }
        });
        mLoadDataLayout.setOnReloadListener(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void loadData() {
        // The loading state is shown before every request, including the retry and the reload on
        // event 28.
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        ApiClient.get(context, ApiUrls.User.ACCOUNT_LIST, context.hashCode(), new HttpParams(), new HttpCallback<ResponseBean<ZhListEntity>>() {
            @Override
            public void onResult(ResponseBean<ZhListEntity> response) {
                ArrayList<ZhListEntity.ListBean> list = new ArrayList<>();
                for (ZhListEntity.ListBean item : response.data.getList()) {
                    // Example: with kind 2 and rows of types 1, 2, 2, two rows are kept; with kind
                    // 0 all three are kept.
                    if (kind == 0 || item.getType() == kind) {
                        list.add(item);
                    }
                }
                adapter.setNewData(list);
                // EMPTY is chosen after filtering, so a user with only Alipay accounts sees the
                // empty state when kind is 2.
                mLoadDataLayout.setStatus(list.isEmpty() ? LoadDataLayout.EMPTY : LoadDataLayout.SUCCESS);
            }

            @Override
            public void onError(Response<ResponseBean<ZhListEntity>> response) {
                // The callback's shared error handling runs first, then the retry view is shown.
                super.onError(response);
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
            }
        });
    }

    @Override
    public void onReload(View v, int status) {
        // The status is ignored; any retry reloads the whole list.
        loadData();
    }

    @Subscribe
    public void onEventMainThread(EventMessage message) {
        // Code 28: a form saved an account.
        if (message.getCode() == 28) {
            loadData();
        }
    }
}
