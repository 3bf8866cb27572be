/*
 * Shows the shopping cart as a checkable list, totals the checked rows and sends them on to order
 * confirmation. loadData asks CartManager for valid and invalid rows and fills the one list the
 * adapter shares. The adapter's selection callback then stores the current ShopCarCheckEntity,
 * syncs the select-all box, refreshes the total and asks the server for a delivery message. Swipe
 * refresh, retry and several EventBus codes all lead back into loadData. The fragment can be
 * hosted by MainActivity or ShopCarActivity, and only the latter gets a back button.
 */
package com.pelvalio.mall.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.TitleBarLayout;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.commonlibrary.widget.recyclerviewwithfooter.RecyclerViewUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.ShopCarAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.ShopCarCheckEntity;
import com.pelvalio.mall.entity.ShopCarEntity;
import com.pelvalio.mall.entity.ShopCarInfoEntity;
import com.pelvalio.mall.utils.CartManager;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.util.ToolbarUtil;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderActivity;
import com.pelvalio.mall.ui.shopcar.ShopCarActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/*
 * 购物车主界面
 */
public class ShopCartsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadDataLayout.OnRetryListener {
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_shopcar)
    RecyclerView       mRv;
    @BindView(R.id.titlebar)
    TitleBarLayout     mToolBar;
    @BindView(R.id.tv_shopcar_settle)
    TextView           mTvSettle;
    @BindView(R.id.tv_shopcar_prompt)
    TextView           mTvPrompt;
    @BindView(R.id.cb_shopcar_all)
    CheckBox           mCbAll;//全选
    @BindView(R.id.tv_shopcar_money)
    TextView           mTvMoney;//合计:￥xxx
    @BindView(R.id.ll)
    LinearLayout       mLl;
    @BindView(R.id.top_v)
    View               topV;
    private ShopCarAdapter              mAdapter;
    /**
     * Backing list shared by reference with mAdapter. loadData fills it with valid rows followed
     * by invalid rows, so every change made here must be followed by an adapter notify.
     */
    private ArrayList<ShopCarEntity.ListBean> mCartList      = new ArrayList<>();
    /**
     * Latest selection snapshot from the adapter callback. It is null until the first callback,
     * reset to an empty entity by showEmptyState, and read by the settle click and by
     * requestDeliverInfo.
     */
    private ShopCarCheckEntity          mCheckEntity;//数据封装类


    private boolean mInitialized = true;
    /**
     * Holds the same invalid row objects that loadData also appends to mCartList, kept apart so
     * onClearClick can delete only those rows.
     */
    private ArrayList<ShopCarEntity.ListBean> mInvalidList = new ArrayList<>(); //失效宝贝
    private Boolean             mRequesting = false;
    private ShopCarInfoEntity   mShopCarInfo;
    /**
     * At most one of these two is set by onAttach, depending on the host activity; under any other
     * host both stay null.
     */
    private ShopCarActivity     mShopCarActivity;
    private MainActivity        mMainActivity;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_carts;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mMainActivity = (MainActivity) context;
        } else if (context instanceof ShopCarActivity) {
            mShopCarActivity = (ShopCarActivity) context;
        }
    }

    @Override
    protected void initView(View view) {
        // Only the ShopCarActivity host gets a back arrow; under MainActivity the title bar keeps
        // its default actions.
        if (mShopCarActivity != null) {
            mToolBar.setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
            mToolBar.setLeftDrawable(R.mipmap.ic_shop_car_back);
            mToolBar.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShopCarActivity.goBack(mContext);
                }
            });
        }

        // Paired with the unregister call in onDestroy.
        EventBusUtil.register(this);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));

        // initRecyclerView must run before the select-all handler below and before loadData,
        // because both use mAdapter, which it creates.
        initListeners();

        initRecyclerView();

        // First select-all handler. Each selection callback in initRecyclerView replaces it with
        // an equivalent handler.
        mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCheckEntity != null && mCheckEntity.getList() != null && mCheckEntity.getList().isEmpty()) {
                    mTvPrompt.setVisibility(View.GONE);
                    mLl.invalidate();
                }
                // Writes 1 or 0 into is_check for every row, invalid rows included, then asks the
                // adapter to recompute the selection.
                for (ShopCarEntity.ListBean listBean : mCartList) {
                    if (isChecked) {
                        listBean.setIs_check(1);
                    } else {
                        listBean.setIs_check(0);
                    }
                }

                mAdapter.notifyDataSetChanged();
                mAdapter.notifySelectionChanged();
            }
        });

        mLoadDataLayout.setEmptyImage(R.mipmap.gouwuche_empty);
        mLoadDataLayout.setEmptyText("您的购物车为空");
        loadData();
    }


    private void loadData() {
        CartManager.getInstance().loadCart(mContext, new CartManager.CartLoadCallback() {
            @Override
            public void onLoad(List<ShopCarEntity.ListBean> validList, List<ShopCarEntity.ListBean> invalidList, int size) {
                mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                mSwipeRefreshLayout.setRefreshing(false);
                // Example: 3 valid and 2 invalid rows give an mCartList of 5, valid rows first,
                // and an mInvalidList of 2. A null list adds nothing.
                mCartList.clear();
                if (validList!=null){
                    mCartList.addAll(validList);
                }
                mInvalidList.clear();
                if (invalidList!=null){
                    mCartList.addAll(invalidList);
                    mInvalidList.addAll(invalidList);
                }
                mAdapter.notifyDataSetChanged();
                // With no rows at all, showEmptyState resets the footer. Otherwise the right title
                // action becomes the clear-all button handled in initListeners.
                if (mAdapter.getDatas().isEmpty()) {
                    showEmptyState();
                } else {
                    mToolBar.setRightTextString("清空");
                    mAdapter.notifySelectionChanged();
                }
                // Broadcasts code 23, carrying the size value from CartManager, to other EventBus
                // subscribers.
                EventMessage message = new EventMessage<>(23);
                message.setData(size);
                EventBusUtil.post(message);
            }

            @Override
            public void onFailure() {
                // On failure the list keeps its previous rows. Only the layout switches to the
                // error view, and its retry leads to onRetry.
                mSwipeRefreshLayout.setRefreshing(false);
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
            }
        });

    }

    private void initRecyclerView() {
        RecyclerViewUtils.initVertical(mRv);
        mAdapter = new ShopCarAdapter(mContext, mCartList);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //原先状态为false;
                if (mAdapter.getDatas().get(position).getIs_check() == 0) {
                    mAdapter.getDatas().get(position).setIs_check(1);
                } else {
                    mAdapter.getDatas().get(position).setIs_check(0);
                }
                mAdapter.notifyItemChanged(position);
                mAdapter.notifySelectionChanged();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mAdapter.setListener(new ShopCarAdapter.CartListener() {
            @Override
            public void onSelectionChanged(ShopCarCheckEntity cartCheckEntity) {
                mCheckEntity = cartCheckEntity;
                // The select-all handler is swapped for a no-op while the box is set from the
                // snapshot. Without this, the programmatic setChecked would rewrite every row's
                // is_check. The real handler is attached again afterwards.
                mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    }
                });
                mCbAll.setChecked(cartCheckEntity.isSelAll());
                //未选中任何商品时隐藏提示
                if (cartCheckEntity.getList()!=null&&cartCheckEntity.getList().isEmpty()){
                    mTvPrompt.setVisibility(View.GONE);
                    mLl.invalidate();
                } else {
                    requestDeliverInfo();
                }
                updateMoney(cartCheckEntity);
                mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        for (ShopCarEntity.ListBean listBean : mCartList) {
                            if (isChecked) {
                                listBean.setIs_check(1);
                            } else {
                                listBean.setIs_check(0);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        mAdapter.notifySelectionChanged();
                    }
                });
            }

            @Override
            public void onClearClick() {
                // Joins the cart ids of the invalid rows, e.g. ids 12 and 15 give "12,15". With no
                // invalid rows, an empty string is still passed to deleteCart, with no callback.
                StringBuilder ids = new StringBuilder();
                for (ShopCarEntity.ListBean listBean : mInvalidList) {
                    if (listBean == null) {
                        continue;
                    }

                    if (!TextUtils.isEmpty(ids)) {
                        ids.append(",");
                    }
                    ids.append(listBean.getCart_id());
                }
                CartManager.getInstance().deleteCart((Activity) mContext, ids.toString(), false, null);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLoadDataLayout.setOnRetryListener(this);
    }


    private synchronized void updateMoney(ShopCarCheckEntity cartCheckEntity) {

        // The total is computed by CartManager over the snapshot's list and shown as "￥" followed
        // by Java's default double text, e.g. 12.5 gives "￥12.5".
        double money = CartManager.getInstance().calculateMoney(cartCheckEntity.getList());
        mTvMoney.setText("￥" + money );
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onRetry(View view, int status) {
        // The loading state is shown first; the reload result then replaces it with success or
        // error.
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        onRefresh();
    }

    @Override
    protected void initListeners() {
        // On KITKAT and later, the spacer view topV is sized to the status bar height so the title
        // bar sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = ToolbarUtil.getStatusBarHeight(mContext);
            topV.setLayoutParams(layoutParams);
        }

        mToolBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets every row returned by getCartIds, checked or not. An empty string means
                // there are no rows, and the request is skipped.
                final String ids = getCartIds();

                if (!ids.equals("")) {
                    CartManager.getInstance().deleteCart((Activity) mContext,  ids, true, new CartManager.DeleteCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            }
        });
        super.initListeners();
    }

    /**
     * Returns comma-joined ids, valid rows first and then the invalid list, skipping nulls and the
     * invalid rows that the cart list already holds. Returns "" when both lists are empty.
     */
    public String getCartIds() {
        StringBuilder ids = new StringBuilder();

        for (ShopCarEntity.ListBean listBean : mCartList) {
            if (listBean == null) {
                continue;
            }

            if (!TextUtils.isEmpty(ids)) {
                ids.append(",");
            }
            ids.append(listBean.getCart_id());
        }
        // loadData appends each invalid row object to mCartList as well, so contains finds it and
        // the row is skipped here. After a load, the ids therefore come from the first loop.
        for (ShopCarEntity.ListBean listBean : mInvalidList) {
            if (listBean == null || mCartList.contains(listBean)) {
                continue;
            }

            if (!TextUtils.isEmpty(ids)) {
                ids.append(",");
            }
            ids.append(listBean.getCart_id());
        }
        return ids.toString();
    }

    @OnClick({R.id.cb_shopcar_all, R.id.tv_shopcar_settle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shopcar_settle:
                //跳转确认订单
                if (mCheckEntity == null||mCheckEntity.getList()!=null&& mCheckEntity.getList().isEmpty()) {
                    ToastUtil.show("请选择商品操作");
                    return;
                }
                // The snapshot's checked ids go straight to order confirmation.
                ConfirmOrderActivity.startWithGoods(mContext, mCheckEntity.getIds());
                break;
        }
    }

    private void requestDeliverInfo() {
        final HttpParams params = new HttpParams();
        // Without a snapshot there is nothing to ask about, so only a toast is shown.
        if (mCheckEntity != null) {
            params.put("goods_ids", mCheckEntity.getIds());

            // The request is tagged with the host context's hash code. On success the delivery
            // message is shown and the info is kept in mShopCarInfo. On error the prompt is hidden
            // and the server's msg, if present, is toasted.
            ApiClient.request(mContext, ApiUrls.Cart.CART_INFO, mContext.hashCode(), params, new HttpCallback<ResponseBean<ShopCarInfoEntity>>() {

                @Override
                public void onSuccess(ResponseBean<ShopCarInfoEntity> responseBean) {
                    mTvPrompt.setVisibility(View.VISIBLE);
                    mTvPrompt.setText(responseBean.data.getDeliver_msg());
                    mShopCarInfo = responseBean.data;
                    mRequesting = false;
                }

                @Override
                public void onError(Response<ResponseBean<ShopCarInfoEntity>> response) {
                    super.onError(response);
                    mTvPrompt.setVisibility(View.GONE);
                    mLl.invalidate();
                    mRequesting = false;
                    if (response.body() != null) {
                        ToastUtil.show(response.body().msg);
                    }
                }
            });
        } else {
            ToastUtil.show("选中商品异常");
        }
    }

    @Subscribe
    public void onEventThread(EventMessage messageEvent) {
        // Codes 14, 22 and 5 all reload the cart. Code 6 clears the footer as for an empty cart,
        // then shows the error view instead of the empty one.
        switch (messageEvent.getCode()) {
            case 14:
                loadData();
                break;
            case 22:
                loadData();
                break;
            case 5:
                loadData();
                break;

            case 6:
                showEmptyState();
                mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void showEmptyState() {
        // Resets the footer: hidden prompt, zero total and an empty selection snapshot.
        // setChecked(false) also runs the current select-all handler, which sets is_check to 0 on
        // any rows still in mCartList.
        mLoadDataLayout.setStatus(LoadDataLayout.EMPTY);
        mToolBar.setRightTextString("");
        mTvPrompt.setVisibility(View.GONE);
        mLl.invalidate();

        mTvMoney.setText("合计：￥0.00");
        mCheckEntity = new ShopCarCheckEntity();
        mCbAll.setChecked(false);
    }


}
