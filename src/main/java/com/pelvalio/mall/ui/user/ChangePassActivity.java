/*
 * Lets a signed-in user change the login password. It checks three input fields on the screen,
 * then posts the old and new password to the change-password endpoint. Taps arrive through
 * onViewClick, which either opens the forgotten-password screen or runs the checks in order before
 * calling changePassword. The activity closes only after the server reports success; on failure it
 * stays open with the inputs left as they were.
 */
package com.pelvalio.mall.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.ToastUtil;

public class ChangePassActivity extends BaseActivity {
    @BindView(R.id.et_pass)
    EditText mEtNewPass;
    @BindView(R.id.et_pass_orgin)
    EditText mEtOrginPass;
    @BindView(R.id.et_pass_agagin)
    EditText mEtPassAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("修改登录密码");
    }

    @OnClick({R.id.tv_forget, R.id.tv_submit})
    public void onViewClick(View v){
        // The checks run in a fixed order and stop at the first failure, so one tap shows at most
        // one toast.
        switch (v.getId()){
            case R.id.tv_forget:
                openActivity(ForgetPassActivity.class);
                break;
            case R.id.tv_submit:


                String oldPass = mEtOrginPass.getText().toString();
                if (TextUtils.isEmpty(oldPass)){
                    ToastUtil.show("请输入原始密码");
                    return;
                }


                String newPass = mEtNewPass.getText().toString();
                if (TextUtils.isEmpty(newPass)){
                    ToastUtil.show("请输入新密码");
                    return;
                }
                // Length is counted in chars. "12345" (5) is rejected, while "123456" (6) and any
                // 12-char password pass; a 13-char one fails.
                if (newPass.length()<6||newPass.length()>12){
                    ToastUtil.show("请输入6-12位的新密码");
                    return;
                }
                String passAgain = mEtPassAgain.getText().toString();
                // This also rejects an empty confirmation, because newPass is known to be
                // non-empty by this point.
                if (!TextUtils.equals(passAgain,newPass)){
                    ToastUtil.show("两次输入密码不一致");
                    return;
                }
                changePassword(oldPass,newPass);

                break;
        }
    }

    private void changePassword(String oldPass, String newPass) {
        showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("old_password",oldPass);
        httpParams.put("new_password",newPass);
        // The confirmation parameter gets newPass itself, which the equality check in onViewClick
        // has already matched against the third field.
        httpParams.put("new_password_again",newPass);

        ApiClient.post(mContext, ApiUrls.User.CHANGE_PASSWORD, mContext.hashCode(), httpParams, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(ResponseBean<Void> responseData) {
                hideLoading();
                ToastUtil.show("修改成功");
                closeActivity(ChangePassActivity.this);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                hideLoading();
                // The body can be null when a request fails without a parsed response, so the
                // server message is shown only when one is present.
                if (response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
