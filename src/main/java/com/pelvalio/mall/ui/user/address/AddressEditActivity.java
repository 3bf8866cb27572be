/*
 * Fills a form from the address handed in, if any, and sends it to the save endpoint. When
 * editing, it also offers delete after a confirm dialog. Save and delete both go through send,
 * which closes the screen on success and leaves it open with the typed values on error. The title,
 * the delete view and whether address_id is sent all depend on whether address is null.
 */
package com.pelvalio.mall.ui.user.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.util.ConfirmCallback;
import com.commonlibrary.util.DialogUtils;
import com.commonlibrary.utils.ActivityUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.AddressEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.ToastUtil;

/**
 * Adds a delivery address, or edits the one handed over (extra "address"), which can also be
 * deleted here. The server checks the fields and answers what is missing.
 */
public class AddressEditActivity extends BaseActivity {

    private static final String EXTRA_ADDRESS = "address";

    /**
     * Null while adding; set once in initData from the intent and read by save and by delete.
     */
    private AddressEntity.ListBean address;
    private EditText etName;
    private EditText etMobile;
    private EditText etProvince;
    private EditText etCity;
    private EditText etArea;
    private EditText etAddress;
    private CheckBox cbDefault;

    /** A null address adds a new one. */
    public static void start(Context context, AddressEntity.ListBean address) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        // A null address is stored as a null extra, which reads back as null in initData.
        intent.putExtra(EXTRA_ADDRESS, address);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra must be an AddressEntity.ListBean, or this cast fails.
        address = (AddressEntity.ListBean) getIntent().getSerializableExtra(EXTRA_ADDRESS);
        setTitleText(address == null ? "新增收货地址" : "编辑收货地址");
        etName = findViewById(R.id.et_address_username);
        etMobile = findViewById(R.id.et_address_mobile);
        etProvince = findViewById(R.id.et_address_province);
        etCity = findViewById(R.id.et_address_city);
        etArea = findViewById(R.id.et_address_area);
        etAddress = findViewById(R.id.et_address_detail);
        cbDefault = findViewById(R.id.cb_address_default);
        View delete = findViewById(R.id.tv_address_delete);
        if (address != null) {
            etName.setText(address.getUsername());
            etMobile.setText(address.getMobile());
            etProvince.setText(address.getProvince());
            etCity.setText(address.getCity());
            etArea.setText(address.getArea());
            etAddress.setText(address.getAddress());
            // A flag of 1 means default; any other value leaves the box unchecked.
            cbDefault.setChecked(address.getIs_default() == 1);
            // Only an edit makes the delete view visible; nothing here shows it when adding.
            delete.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_address_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only after the user confirms; cancelling does
                // nothing.
                DialogUtils.showConfirmDialog(AddressEditActivity.this, "确定删除该地址吗？", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        HttpParams params = new HttpParams();
                        params.put("address_id", address.getAddress_id());
                        send(ApiUrls.Address.DELETE, params);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    private void save() {
        HttpParams params = new HttpParams();
        // address_id is sent only for an edit, so a new address reaches the same save endpoint
        // without one.
        if (address != null) {
            params.put("address_id", address.getAddress_id());
        }
        // Fields are sent as typed, untrimmed and unchecked, empty ones included.
        params.put("username", etName.getText().toString());
        params.put("mobile", etMobile.getText().toString());
        params.put("province", etProvince.getText().toString());
        params.put("city", etCity.getText().toString());
        params.put("area", etArea.getText().toString());
        params.put("address", etAddress.getText().toString());
        // The checkbox is sent as 1 or 0, the same flag that initData reads.
        params.put("is_default", cbDefault.isChecked() ? 1 : 0);
        send(ApiUrls.Address.SAVE, params);
    }

    /** Saves or deletes; done, the screen closes and the list reads the addresses again. */
    private void send(String url, HttpParams params) {
        showLoading();
        ApiClient.post(mContext, url, mContext.hashCode(), params, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onResult(ResponseBean<Void> response) {
                hideLoading();
                ToastUtil.show(response.msg);
                // Closing here lets AddressListActivity fetch the list again in its onResume.
                closeActivity(mContext);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                // On failure the form stays as typed, so it can be corrected and sent again.
                hideLoading();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
