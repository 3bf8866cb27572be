/*
 * initView reads the tab's type from the arguments, builds the list and loads page 1. The page
 * field is shared by pull-to-refresh, load-more and the request callbacks, which move it back on
 * failure. A payment runs from pay through requestPayParams, then either the payment app or the
 * balance, and ends in checkPayResult. In between, payOrderId marks the order whose app answer
 * this tab awaits. Successful payment and confirmed receipt post event 15, which makes every
 * registered order tab reload.
 */
package com.pelvalio.mall.ui.user.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.util.ConfirmCallback;
import com.commonlibrary.util.DialogUtils;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.loadDataLayout.LoadDataLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.MyOrderAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.entity.OrderInfoEntity;
import com.pelvalio.mall.entity.PayParamsEntity;
import com.pelvalio.mall.entity.ResultEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.AliPayHelper;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.util.WxPayHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of my orders: type 0 all, 1 unpaid, 2 awaiting shipment, 3 awaiting receipt, 4 awaiting
 * evaluation. Paged, with pull-to-refresh; an unpaid order is paid here as at checkout, a shipped one
 * confirmed, a received one evaluated. Event 15 (an order changed) reloads the list.
 */
public class MyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, LoadDataLayout.OnReloadListener {

    /**
     * The same key links setType, which writes it, and initView, which reads it.
     */
    private static final String TYPE_KEY = "type";

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshview;
    private LoadDataLayout mLoadDataLayout;
    private MyOrderAdapter adapter;
    /**
     * Sent as the list request's type and passed on to the evaluate screen as typeid.
     */
    private int type;
    /**
     * Starts at 1; onRefresh resets it, load-more raises it, and a failed later page lowers it
     * again.
     */
    private int page = 1;
    /** The order handed to the payment app, until its answer (events 1, 2, 3) arrives. */
    private String payOrderId;

    /** Kept in the arguments, so a page the system re-creates keeps its type. */
    public void setType(int type) {
        // A fresh Bundle replaces any earlier arguments, so this must be called before the
        // fragment is added.
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initView(View view) {
        // Relies on setType having been called; without arguments getArguments() is null and this
        // line throws.
        type = getArguments().getInt(TYPE_KEY);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshview = view.findViewById(R.id.refreshview);
        mLoadDataLayout = view.findViewById(R.id.load_data_layout);
        refreshview.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyOrderAdapter(R.layout.item_my_order, new ArrayList<OrderInfoEntity.ListBean>());
        // Tying load-more to the RecyclerView makes the adapter call onLoadMoreRequested as the
        // user nears the end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                // Only child views the adapter registers for clicks reach this listener, and the
                // switch picks one by its id.
                OrderInfoEntity.ListBean order = adapter.getData().get(position);
                switch (v.getId()) {
                    case R.id.item_my_order_pay:
                        pay(order);
                        break;
                    case R.id.item_my_order_confirm:
                        confirmReceipt(order);
                        break;
                    case R.id.item_my_order_evaluate:
                        Intent intent = new Intent(mContext, EvaluateOrderActivity.class);
                        intent.putExtra("orderid", order.getOrder_id());
                        // Relies on every order having at least one goods line, whose image is
                        // passed on.
                        intent.putExtra("img", order.getGoods().get(0).getImage());
                        intent.putExtra("typeid", String.valueOf(type));
                        startActivity(intent);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshview.setOnRefreshListener(this);
        mLoadDataLayout.setOnReloadListener(this);
        // Registered for the view's lifetime and unregistered in onDestroyView, so events posted
        // while the view is gone are missed.
        EventBusUtil.register(this);
        // The full-screen loading state is used only for this first load; later refreshes show the
        // swipe spinner.
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        loadOrders();
    }

    @Override
    public void onDestroyView() {
        EventBusUtil.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 1:
            case 2:
                // Every tab receives these events, but only the tab that started a payment has
                // payOrderId set. Both codes lead to a server check rather than being trusted as
                // they arrive.
                if (payOrderId != null) {
                    checkPayResult();
                }
                break;
            case 3:
                if (payOrderId != null) {
                    // Cleared so that a repeated failure event does not show the toast again.
                    payOrderId = null;
                    ToastUtil.show("支付失败");
                }
                break;
            case 15:
                // This fragment posts 15 itself after paying or confirming, so the tab that acted
                // reloads along with the others.
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadOrders();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; onError lowers it again if the request fails.
        page++;
        loadOrders();
    }

    @Override
    public void onReload(View v, int status) {
        // The error view is replaced by the loading view before the reload starts.
        mLoadDataLayout.setStatus(LoadDataLayout.LOADING);
        onRefresh();
    }

    private void loadOrders() {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("page", page);
        // The page size of 20 must match the 20 the result handler checks for a full page.
        params.put("page_size", "20");
        ApiClient.get(mContext, ApiUrls.Order.LIST, mContext.hashCode(), params,
                new HttpCallback<ResponseBean<OrderInfoEntity>>() {
                    @Override
                    public void onResult(ResponseBean<OrderInfoEntity> responseBean) {
                        List<OrderInfoEntity.ListBean> list = responseBean.data.getList();
                        // Page 1 replaces the list, whether it came from the first load or a
                        // refresh; later pages append to it.
                        if (page == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // A full page of 20 means more may follow.
                        if (list.size() == 20) {
                            mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                            adapter.loadMoreComplete();
                        } else if (page == 1 && list.isEmpty()) {
                            // Example: page 1 with no rows shows the empty state; page 2 with no
                            // rows falls through to the branch below.
                            mLoadDataLayout.setStatus(LoadDataLayout.EMPTY);
                        } else {
                            // Example: 7 rows on page 3 are shown and load-more ends, so no page 4
                            // is asked for.
                            mLoadDataLayout.setStatus(LoadDataLayout.SUCCESS);
                            adapter.loadMoreEnd();
                        }
                        // The swipe spinner is stopped after every result, whatever the branch.
                        refreshview.setRefreshing(false);
                    }

                    @Override
                    public void onError(Response<ResponseBean<OrderInfoEntity>> response) {
                        super.onError(response);
                        // A failed later page is asked again by the list's retry.
                        adapter.loadMoreFail();
                        // Example: page 3 fails, so page goes back to 2 and the retry asks for 3
                        // again. A failed page 1 instead shows the error view, whose retry calls
                        // onReload.
                        if (page > 1) {
                            page--;
                        } else {
                            mLoadDataLayout.setStatus(LoadDataLayout.ERROR);
                        }
                        refreshview.setRefreshing(false);
                    }
                });
    }

    /**
     * As at checkout: nothing to pay is paid from the balance; otherwise the user picks WeChat Pay
     * or Alipay and the payment app answers with event 1, 2 or 3.
     */
    private void pay(final OrderInfoEntity.ListBean order) {
        // Compares the parsed amount to 0, so "0" and "0.00" both pay from the balance; a
        // non-numeric amount throws here.
        if (Float.parseFloat(order.getReal_money()) == 0) {
            requestPayParams(order.getOrder_id(), "balance");
            return;
        }
        // Indexed by the dialog's which, so its order must match the labels: 0 is WeChat Pay and 1
        // is Alipay.
        final String[] ways = {"wxpay", "alipay"};
        new AlertDialog.Builder(mContext)
                .setTitle("选择支付方式")
                .setItems(new String[]{"微信支付", "支付宝"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPayParams(order.getOrder_id(), ways[which]);
                    }
                })
                .show();
    }

    private void requestPayParams(final String orderId, final String payWay) {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("order_id", orderId);
        params.put("pay_way", payWay);
        ApiClient.post(mContext, ApiUrls.OrderApiUrls.PAY_PARAMS, mContext.hashCode(), params,
                new HttpCallback<ResponseBean<PayParamsEntity>>() {
                    @Override
                    public void onResult(ResponseBean<PayParamsEntity> response) {
                        dismissLoading();
                        // Set only once the parameters arrive, so the payment app's answer is
                        // accepted for this order only. A balance payment needs no app and is
                        // checked at once.
                        payOrderId = orderId;
                        if ("balance".equals(payWay)) {
                            checkPayResult();
                        } else if ("wxpay".equals(payWay)) {
                            WxPayHelper.getInstance().pay(getActivity(), response.data);
                        } else {
                            // A missing sign object sends Alipay an empty string.
                            AliPayHelper.getInstance().pay(getActivity(), response.data.getSign() == null ? "" :
                                    response.data.getSign().getSign());
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<PayParamsEntity>> response) {
                        super.onError(response);
                        dismissLoading();
                        // The body is null when no response arrived, and then only the shared
                        // error handling runs.
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    private void checkPayResult() {
        showLoading();
        HttpParams params = new HttpParams();
        params.put("order_id", payOrderId);
        // Cleared before the request, so a second answer event for the same payment finds it null
        // and does not check again.
        payOrderId = null;
        ApiClient.get(mContext, ApiUrls.OrderApiUrls.PAY_RESULT, mContext.hashCode(), params,
                new HttpCallback<ResponseBean<ResultEntity>>() {
                    @Override
                    public void onResult(ResponseBean<ResultEntity> response) {
                        dismissLoading();
                        // Only is_pay 1 counts as paid; any other value shows the failure toast.
                        if (response.data.getIs_pay() == 1) {
                            ToastUtil.show("订单支付成功");
                            // Event 15 reaches every registered order tab, including this one, so
                            // they all reload.
                            EventBusUtil.post(new EventMessage(15));
                        } else {
                            ToastUtil.show("支付失败");
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<ResultEntity>> response) {
                        super.onError(response);
                        dismissLoading();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    private void confirmReceipt(final OrderInfoEntity.ListBean order) {
        // The request runs only if the user confirms the dialog.
        DialogUtils.showConfirmDialog(getActivity(), "确认已收到商品？", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                showLoading();
                HttpParams params = new HttpParams();
                params.put("order_id", order.getOrder_id());
                ApiClient.post(mContext, ApiUrls.Order.CONFIRM_RECEIPT, mContext.hashCode(), params,
                        new HttpCallback<ResponseBean<Void>>() {
                            @Override
                            public void onResult(ResponseBean<Void> response) {
                                dismissLoading();
                                ToastUtil.show(response.msg);
                                // On success all order tabs reload through event 15.
                                EventBusUtil.post(new EventMessage(15));
                            }

                            @Override
                            public void onError(Response<ResponseBean<Void>> response) {
                                super.onError(response);
                                dismissLoading();
                                if (response.body() != null) {
                                    ToastUtil.show(response.body().msg);
                                }
                            }
                        });
            }

            // Cancelling closes the dialog without a request.
            @Override
            public void onCancel() {
            }
        });
    }
}
