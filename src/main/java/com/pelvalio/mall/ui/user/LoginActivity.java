/*
 * Checks the typed mobile and password, posts them to the login endpoint and, on success, stores
 * the returned tokens and leaves through loggedIn. The register and forgot-password links only
 * open other screens. On error the spinner is hidden and the server's message is shown when a body
 * is present.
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
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.PhoneEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.LoginUserEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.utils.LoginUtil;

/**
 * 登录页面: mobile and password. Once logged in (here, or by registering from here) it posts
 * event 5 and closes.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    PhoneEditText mEtMobile;
    @BindView(R.id.et_pass)
    EditText mEtPass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("登录");
    }

    /** Back from RegistActivity with a new account: logged in too. */
    @Override
    public void checkLogin() {
        // The base check runs first; loggedIn then runs whatever that check found, so every call
        // here ends the screen.
        super.checkLogin();
        loggedIn();
    }

    @OnClick({R.id.tv_login, R.id.tv_regist, R.id.tv_forget})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // The mobile is checked before the password, so with both empty only the phone
                // prompt shows and nothing is sent.
                String mobile = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                String pass = mEtPass.getText().toString();
                if (TextUtils.isEmpty(pass)) {
                    ToastUtil.show("请输入登录密码");
                    return;
                }
                // Only reached with both fields non-empty; no format check is made here.
                login(mobile, pass);
                break;
            case R.id.tv_regist:
                openActivity(RegistActivity.class);
                break;
            case R.id.tv_forget:
                openActivity(ForgetPassActivity.class);
                break;
        }
    }

    private void login(String mobile, String password) {
        // The spinner stays until one of the two callbacks below hides it.
        showLoading();
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("password", password);
        // The request is tagged with this screen's hash code, as the other screens here tag
        // theirs.
        ApiClient.post(mContext, ApiUrls.User.LOGIN, mContext.hashCode(), params, new HttpCallback<ResponseBean<LoginUserEntity>>() {
            @Override
            public void onResult(ResponseBean<LoginUserEntity> bean) {
                hideLoading();
                ToastUtil.show("登录成功");
                // The login is stored before event 5 goes out, so the tokens are saved by the time
                // anything handles that event.
                LoginUtil.saveLogin(bean.data.getAccessToken(), bean.data.getUserId(), bean.data.getIm_token());
                loggedIn();
            }

            @Override
            public void onError(Response<ResponseBean<LoginUserEntity>> response) {
                super.onError(response);
                hideLoading();
                // With no parsed body, as when the connection fails, only the base handler reacts;
                // this screen shows nothing extra.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void loggedIn() {
        // The event is posted before the screen closes.
        EventBusUtil.post(new EventMessage(5));
        closeActivity(this);
    }
}
