/*
 * init builds the photo grid, the order picker and the submit button. chooseOrder fetches the
 * first 100 orders and offers those with a status above 0. onActivityResult replaces the picked
 * photos, keeping selectedMedia and images in step. submit checks the order and the reason, then
 * uploads the photos and calls sendRepair, which sends the request. The loading dialog stays up
 * from submit until the request ends or the upload fails.
 */
package com.pelvalio.mall.ui.user.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.CancelOrderAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.FileEntity;
import com.pelvalio.mall.entity.OrderInfoEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.utils.ImageSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后: one of the user's paid orders, the reason and up to 6 photos. The photos are uploaded
 * first, then the request is sent with their urls.
 */
public class RepairActivity extends BaseActivity {

    private TextView orderText;
    private EditText reasonEdit;
    private CancelOrderAdapter adapter;
    /**
     * Null until the user picks an order, and submit refuses to send while it is null.
     */
    private String orderId;
    /**
     * The photos that will be uploaded; each selection replaces them entirely.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /** The photos' paths, then an empty entry for the add cell, which CancelOrderAdapter keeps last. */
    private List<String> images = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("申请售后");
        orderText = findViewById(R.id.repair_order);
        reasonEdit = findViewById(R.id.repair_reason);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The placeholder is added before the adapter is built, so the grid starts with only the
        // add cell.
        images.add("");
        // Three columns: six photos plus the add cell fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new CancelOrderAdapter(R.layout.item_cancel_order, images);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last cell, the add cell, reacts. For example, with two photos images
                // has size 3 and only position 2 opens the selector; taps on the photos do
                // nothing.
                if (position == images.size() - 1) {
                    // Six is the most photos the selector lets the user pick.
                    ImageSelector.selectImages(RepairActivity.this, 6, selectedMedia);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        orderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOrder();
            }
        });
        findViewById(R.id.repair_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageSelector.REQUEST_CODE && resultCode == RESULT_OK) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            // A cancelled or empty selection keeps the previous photos.
            if (null == picked || picked.size() < 1) {
                return;
            }
            selectedMedia = picked;
            // images is rebuilt from the picks, with the add cell appended last again.
            images.clear();
            for (LocalMedia media : selectedMedia) {
                images.add(media.getPath());
            }
            images.add("");
            adapter.notifyDataSetChanged();
        }
    }

    /** Offers the user's orders that are paid. */
    private void chooseOrder() {
        showLoading();
        HttpParams params = new HttpParams();
        // Type 0 asks for all orders, as on MyOrderFragment's first tab; only the first 100 are
        // offered.
        params.put("type", 0);
        params.put("page", 1);
        params.put("page_size", "100");
        ApiClient.get(mContext, ApiUrls.Order.LIST, mContext.hashCode(), params,
                new HttpCallback<ResponseBean<OrderInfoEntity>>() {
                    @Override
                    public void onResult(ResponseBean<OrderInfoEntity> responseBean) {
                        hideLoading();
                        final List<String> ids = new ArrayList<>();
                        final List<String> names = new ArrayList<>();
                        for (OrderInfoEntity.ListBean order : responseBean.data.getList()) {
                            if (order.getStatus() > 0) {
                                ids.add(order.getOrder_id());
                                // ids and names are filled at the same index, so the dialog's
                                // which picks both. Each offered order is assumed to have at least
                                // one goods line.
                                names.add("订单号：" + order.getOrder_no() + "\n" + order.getGoods().get(0).getGoods_name());
                            }
                        }
                        if (ids.isEmpty()) {
                            ToastUtil.show("暂无可申请售后的订单");
                            return;
                        }
                        new AlertDialog.Builder(mContext)
                                .setTitle("选择售后订单")
                                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        orderId = ids.get(which);
                                        orderText.setText(names.get(which));
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onError(Response<ResponseBean<OrderInfoEntity>> response) {
                        super.onError(response);
                        hideLoading();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    private void submit() {
        if (orderId == null) {
            ToastUtil.show("请选择售后订单");
            return;
        }
        if (reasonEdit.getText().toString().trim().isEmpty()) {
            ToastUtil.show("请填写售后原因");
            return;
        }
        showLoading();
        // Without photos the upload is skipped and the request is sent with an empty images value.
        if (selectedMedia.isEmpty()) {
            sendRepair(null);
            return;
        }
        HttpParams params = new HttpParams();
        for (int i = 0; i < selectedMedia.size(); i++) {
            // One indexed key per photo, files[0], files[1] and so on, each path turned into a
            // file by ImageSelector.toFile.
            params.put("files[" + i + "]", ImageSelector.toFile(mContext, selectedMedia.get(i).getPath()));
        }
        params.put("is_only_url", "0");
        ApiClient.post(mContext, ApiUrls.Order.UPLOAD_FILES, mContext.hashCode(), params,
                new HttpCallback<ResponseBean<FileEntity>>() {
                    @Override
                    public void onResult(ResponseBean<FileEntity> responseBean) {
                        // The loading dialog stays shown through the second request, and
                        // sendRepair hides it.
                        sendRepair(responseBean.data.getList());
                    }

                    @Override
                    public void onError(Response<ResponseBean<FileEntity>> response) {
                        super.onError(response);
                        // A failed upload stops here, and no repair request is sent.
                        hideLoading();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    /**
     * Reads orderId and the reason again at send time, after the upload has finished.
     */
    private void sendRepair(List<FileEntity.ListBean> uploaded) {
        HttpParams params = new HttpParams();
        params.put("order_id", orderId);
        params.put("reason", reasonEdit.getText().toString().trim());
        // The uploaded entries are sent as JSON; with no photos the value is an empty string.
        params.put("images", uploaded == null ? "" : new Gson().toJson(uploaded));
        ApiClient.post(mContext, ApiUrls.Order.REPAIR, mContext.hashCode(), params,
                new HttpCallback<ResponseBean<Void>>() {
                    @Override
                    public void onResult(ResponseBean<Void> responseBean) {
                        hideLoading();
                        ToastUtil.show(responseBean.msg);
                        // The screen closes only after the server has accepted the request.
                        finish();
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        hideLoading();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }
}
