/*
 * Resets a forgotten login password using an SMS code sent to the user's mobile number.
 * onViewClick sends the code link to requestSmsCode, and sends the submit view through a chain of
 * checks that ends in resetPassword. After a code is sent, the link is hidden behind a countdown
 * view, and the end listener set in initData brings it back. Both requests show loading and hide
 * it in each callback; only a successful reset closes the screen.
 */
package com.pelvalio.mall.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.widget.PhoneEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.ToastUtil;

public class ForgetPassActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    PhoneEditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.et_pass_agagin)
    EditText mEtPassAgain;

    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, so one minute passes before a new code
     * can be requested.
     */
    private final long countdownMillis = 60 * 1000;

    @BindView(R.id.countdownView)
    CountdownView mCountView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("忘记密码");
        // Registered once here; every countdown started in requestSmsCode relies on it to swap the
        // views back.
        mCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mTvGetCode.setVisibility(View.VISIBLE);
                mCountView.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.tv_getCode,R.id.tv_submit})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.tv_getCode:
                String inputMobile = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(inputMobile)){
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                // Only an empty number is checked here; no format check runs before the request.
                requestSmsCode(inputMobile);
                break;
            case R.id.tv_submit:


                // The number is read again on submit, so editing it after requesting a code sends
                // the edited value.
                String mobile = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(mobile)){
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                String code = mEtCode.getText().toString();
                if (TextUtils.isEmpty(code)){
                    ToastUtil.show("请输入验证码");
                    return;
                }
                String pass = mEtPass.getText().toString();
                if (TextUtils.isEmpty(pass)){
                    ToastUtil.show("请输入登录密码");
                    return;
                }
                // Same 6 to 12 char range as ChangePassActivity: 5 chars fail, while 6 and 12
                // pass.
                if (pass.length()<6||pass.length()>12){
                    ToastUtil.show("请输入6-12位的登录密码");
                    return;
                }
                String passAgain = mEtPassAgain.getText().toString();
                // An empty confirmation gets its own message before the match check runs.
                if (TextUtils.isEmpty(passAgain)){
                    ToastUtil.show("请再次输入登录密码");
                    return;
                }
                if (!TextUtils.equals(passAgain,pass)){
                    ToastUtil.show("两次输入密码不一致");
                    return;
                }

                resetPassword(mobile,code,pass);
                break;
        }
    }

    private void requestSmsCode(String inputMobile) {
        showLoading();
        HttpParams httpParams = new HttpParams();
        // ChangePhoneActivity uses the same send-code endpoint with a different type value.
        httpParams.put("type","find_password_mobile");
        httpParams.put("account",inputMobile);


        ApiClient.post(mContext, ApiUrls.User.SEND_CODE, mContext.hashCode(), httpParams, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(ResponseBean<Void> responseData) {
                hideLoading();
                ToastUtil.show("验证码获取成功");
                // The link is hidden only after the server accepts the request, so a failed send
                // can be retried at once.
                mTvGetCode.setVisibility(View.GONE);
                mCountView.setVisibility(View.VISIBLE);
                mCountView.start(countdownMillis);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                hideLoading();
                // The body may be null, so a message is shown only when the server returned one.
                if (response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void resetPassword(String mobile,String code,String mPassword) {
        showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("code",code);
        httpParams.put("mobile",mobile);
        httpParams.put("password",mPassword);
        // The confirmation parameter reuses mPassword, which the checks in onViewClick have
        // already matched against the second field.
        httpParams.put("password_again",mPassword);

        ApiClient.post(mContext, ApiUrls.User.RESET_PASSWORD, mContext.hashCode(), httpParams, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(ResponseBean<Void> responseData) {
                hideLoading();
                ToastUtil.show("密码已重置");
                // The activity closes only on success; an error keeps the filled-in form open for
                // another try.
                closeActivity(ForgetPassActivity.this);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                hideLoading();
                if (response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
