/*
 * Replaces the account's mobile number in two steps. The user first asks for an SMS code for the
 * new number, then submits the number together with that code. Both taps go through onViewClicked,
 * which sends the code link to sendCode and the submit view to changeMobile. Each request shows a
 * loading indicator and hides it in both callbacks. After a successful change the new number is
 * posted as an event message and the screen closes; a failure keeps it open and shows the server's
 * message when the response has a body.
 */
package com.pelvalio.mall.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.ToastUtil;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.editText1)
    EditText editText1;
    /**
     * Tapping this view runs changeMobile.
     */
    @BindView(R.id.tv_loginout)
    StateTextView tvLoginout;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("更换手机号码");
    }

    @OnClick({R.id.tv_loginout, R.id.textView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_loginout:
                changeMobile();
                break;
            case R.id.textView:
                sendCode();
                break;
        }
    }

    /** An SMS code for the new number. */
    private void sendCode() {
        // Surrounding spaces are trimmed, so input made only of spaces counts as empty.
        String mobile = editText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show("请输入新手机号");
            return;
        }
        HttpParams httpParams = new HttpParams();
        // ForgetPassActivity calls the same endpoint with a different type value, so this field is
        // what tells the two requests apart.
        httpParams.put("type", "change_mobile");
        httpParams.put("account", mobile);
        showLoading();
        ApiClient.post(mContext, ApiUrls.User.SEND_CODE, mContext.hashCode(), httpParams, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(ResponseBean<Void> responseBean) {
                hideLoading();
                // Unlike ForgetPassActivity, no countdown starts here, so the code link stays
                // tappable after a send.
                ToastUtil.show(responseBean.msg);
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

    /** The new number replaces the old one; the me tab shows it through event 10. */
    private void changeMobile() {
        // Declared final so the success callback can still read it and publish the exact number
        // that was sent.
        final String mobile = editText.getText().toString().trim();
        String code = editText1.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show("请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("code", code);
        showLoading();
        ApiClient.post(mContext, ApiUrls.User.CHANGE_MOBILE, mContext.hashCode(), httpParams, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(ResponseBean<Void> responseBean) {
                hideLoading();
                ToastUtil.show(responseBean.msg);
                // Posted before the screen closes, so listeners still receive it even though this
                // activity goes away.
                EventBusUtil.post(new EventMessage<>(10, mobile));
                closeActivity(mContext);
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
