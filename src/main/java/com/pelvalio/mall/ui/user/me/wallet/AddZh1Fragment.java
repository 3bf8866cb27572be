/*
 * Form for saving a bank account, with four inputs for holder name, account number, bank name and
 * opening branch. setSelectedItem must run before the view is built for initView to prefill an
 * existing account. When an account is set, its id is also sent, so the save applies to that
 * account. The button validates the inputs, posts them to SAVE_ACCOUNT with type 2, and on success
 * posts event code 28, which AddZhActivity handles by finishing.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.base.Constants;
import com.pelvalio.mall.entity.ZhListEntity;
import com.pelvalio.mall.util.ToastUtil;

/**
 * 添加账户1界面 （添加银行卡）
 */
public class AddZh1Fragment extends BaseFragment {
    @BindView(R.id.add_zh_et1)
    EditText addZhEt1;
    @BindView(R.id.add_zh_et2)
    EditText addZhEt2;
    @BindView(R.id.add_zh_et3)
    EditText addZhEt3;
    @BindView(R.id.add_zh_et4)
    EditText addZhEt4;
    @BindView(R.id.add_zh_bt)
    StateTextView addZhBt;
    /**
     * Null means a new account. When set, it both prefills the inputs and adds its id to the save
     * request.
     */
    private ZhListEntity.ListBean selectedItem;

    @Override
    protected void initView(View view) {
        // The input order differs from the getter order: the first input gets bank_person and the
        // second gets bank_code.
        if (selectedItem != null) {
            String bank_code = selectedItem.getBank_code();
            String bank_name = selectedItem.getBank_name();
            String bank_person = selectedItem.getBank_person();
            String bank_open = selectedItem.getBank_open();
            addZhEt1.setText(bank_person);
            addZhEt2.setText(bank_code);
            addZhEt3.setText(bank_name);
            addZhEt4.setText(bank_open);
        }
    }

    public void setSelectedItem(ZhListEntity.ListBean selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_zh1;
    }

    @OnClick(R.id.add_zh_bt)
    public void onViewClicked() {
        // Each input is trimmed, and the first empty one shows its own prompt and stops. Example:
        // name filled but account blank shows only the account prompt, and nothing is sent.
        String name = addZhEt1.getText().toString().trim();
        if (name.equals("")) {
            ToastUtil.show("请输入您的户名");
            return;
        }
        String zh = addZhEt2.getText().toString().trim();
        if (zh.equals("")) {
            ToastUtil.show("请输入您的账号");
            return;
        }
        String bankName = addZhEt3.getText().toString().trim();
        if (bankName.equals("")) {
            ToastUtil.show("请输入银行名称");
            return;
        }
        String bankOpen = addZhEt4.getText().toString().trim();
        if (bankOpen.equals("")) {
            ToastUtil.show("请输入银行的开户行");
            return;
        }
        HttpParams params = new HttpParams();
        // Sent as type 2. AddZhActivity routes an existing item whose getType() is 1 to
        // AddZhFragment, and any other type to this form.
        params.put("type", "2");
        params.put("bank_person", name);
        params.put("bank_code", zh);
        params.put("bank_name", bankName);
        params.put("bank_open", bankOpen);
        if (selectedItem != null)
            params.put("id", selectedItem.getId());
        ApiClient.post(mContext, Constants.Url.SAVE_ACCOUNT, mContext.hashCode(), params, new HttpCallback<ResponseBean<ZhListEntity>>() {
            @Override
            public void onSuccess(ResponseBean<ZhListEntity> zhListEntityResponseBean) {
                ToastUtil.show(zhListEntityResponseBean.msg);
                // Code 28 is the signal AddZhActivity listens for in order to close after a save.
                EventBusUtil.post(new EventMessage(28));
            }

            @Override
            public void onError(Response<ResponseBean<ZhListEntity>> response) {
                super.onError(response);
                // The server's message is shown only when a response body was parsed. Otherwise
                // only the base callback's error handling runs.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
