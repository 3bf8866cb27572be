/*
 * Registers a new account by phone number, SMS verification code and password. Tapping the
 * get-code label posts the number to the send-code endpoint. On success it swaps the label for a
 * countdown, and the end listener set in initView swaps them back, so a new code can be asked for
 * only after the countdown ends. Tapping register checks the three fields, posts them, stores the
 * returned tokens through LoginUtil and closes the screen. A static helper turns regex matches in
 * a TextView's text into clickable links.
 */
package com.pelvalio.mall.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.util.ClickableLinkSpan;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.PhoneEditText;
import com.commonlibrary.widget.TitleBarLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.LoginUserEntity;
import com.pelvalio.mall.utils.LoginUtil;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.ui.sys.WebDataViewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
public class RegistActivity extends BaseActivity{
	@BindView(R.id.tv_getCode) TextView mTvGetCode;
	@BindView(R.id.countdownView) CountdownView mCountView;
	@BindView(R.id.et_mobile) PhoneEditText mEtMobile;
	@BindView(R.id.et_code) EditText mEtCode;
	@BindView(R.id.et_pass) EditText mEtPass;
	@BindView(R.id.tv_role) View mTvRole;
	/**
	 * Countdown length in milliseconds: 60000 ms is 60 seconds before the get-code label comes
	 * back.
	 */
	private long countdownMillis = 60000;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_regist;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitleText("");
		mTitleBar.setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
		mTitleBar.setRightTextString("登录");
		mTitleBar.setRightSideTxtColor(R.color.text_color_black);
		// Restores the get-code label when the countdown started in sendVerifyCode finishes;
		// without this the label would stay hidden after the first request.
		mCountView.setOnCountdownEndListener(cv -> {
			mTvGetCode.setVisibility(View.VISIBLE);
			mCountView.setVisibility(View.GONE);
		});
	}

	@Override
	public void checkLogin() {
		super.checkLogin();
		// After the base class's check has run, this screen always closes itself.
		closeActivity(this);
	}

	/** The title bar's right text "登录" goes back to the login screen this one was opened from. */
	@Override
	public void onTitleBarAction(TitleBarLayout.Action action) {
		super.onTitleBarAction(action);
		if (action == TitleBarLayout.Action.RIGHT) {
			closeActivity(this);
		}
	}

	@OnClick({ R.id.tv_getCode, R.id.tv_regist, R.id.tv_login, R.id.tv_role })
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.tv_regist:
				// Checks stop at the first empty or invalid field, in the order mobile, code,
				// password, so each tap shows at most one toast and sends nothing.
				String mobile = mEtMobile.getPhoneText();
				if (TextUtils.isEmpty(mobile)) {
					ToastUtil.show(getString(R.string.please_input_cell_phone));
					return;
				}
				String code = mEtCode.getText().toString();
				if (TextUtils.isEmpty(code)) {
					ToastUtil.show("请输入验证码");
					return;
				}
				String pass = mEtPass.getText().toString();
				if (TextUtils.isEmpty(pass)) {
					ToastUtil.show("请输入登录密码");
					return;
				}
				// Both limits are inclusive: 5 characters is rejected, 6 and 12 pass, 13 is
				// rejected.
				if (pass.length()<6||pass.length()>12){
					ToastUtil.show("请输入6-12位的登录密码");
					return;
				}

				register(mobile, code, pass);
				break;
			case R.id.tv_getCode:
				String mobileNo = mEtMobile.getPhoneText();
				if (TextUtils.isEmpty(mobileNo)) {
					ToastUtil.show(getString(R.string.please_input_cell_phone));
					return;
				}
				sendVerifyCode(mobileNo);
				break;
			case R.id.tv_login:
				closeActivity(this);
				break;
			case R.id.tv_role:
				WebDataViewActivity.start(mContext, "平台协议", "platform_agreement");
				break;
		}
	}



	private void sendVerifyCode(String mobile){
		// Both callbacks below dismiss this loading indicator.
		showLoading();
		HttpParams params = new HttpParams();
		params.put("type","register_mobile");
		params.put("account",mobile);
		ApiClient.post(mContext, ApiUrls.RegisterUrls.SEND_CODE, mContext.hashCode(), params, new HttpCallback<ResponseBean<Void>>() {
			@Override
			public void onResult(ResponseBean<Void> bean) {
				dismissLoading();
				ToastUtil.show("验证码获取成功");
				// While the countdown is visible the label is hidden, so no second code can be
				// requested during those 60 seconds.
				mTvGetCode.setVisibility(View.GONE);
				mCountView.setVisibility(View.VISIBLE);
				mCountView.start(countdownMillis);
			}

			@Override
			public void onError(Response<ResponseBean<Void>> response) {
				super.onError(response);
				dismissLoading();
				// With no parsed body there is no server message, so no toast is shown here.
				if(response.body() != null){
					ToastUtil.show(response.body().msg);
				}
			}
		});
	}



	private void register(String mobile, String code, String password){
		showLoading();
		HttpParams params = new HttpParams();
		params.put("code",code);
		params.put("mobile",mobile);
		params.put("password",password);
		// The form has one password field, so the same value is sent as both password and
		// password_again.
		params.put("password_again",password);
		ApiClient.post(mContext, ApiUrls.RegisterUrls.REGISTER, mContext.hashCode(), params, new HttpCallback<ResponseBean<LoginUserEntity>>() {
			@Override
			public void onResult(ResponseBean<LoginUserEntity> bean) {
				dismissLoading();
				ToastUtil.show("注册成功");
				// Stores the access token, user id and IM token from the response before the
				// screen closes.
				LoginUtil.saveLogin(bean.data.getAccessToken(),bean.data.getUserId(),bean.data.getIm_token());
				closeActivity(RegistActivity.this);
			}

			@Override
			public void onError(Response<ResponseBean<LoginUserEntity>> response) {
				super.onError(response);
				dismissLoading();
				if(response.body() != null){
					ToastUtil.show(response.body().msg);
				}
			}
		});
	}

	/**
	 * ARGB colour given to every link span made by setClickableText.
	 */
	static final int linkColor = 0xFF00C482;

	/**
	 * 设置部分文字可点击
	 */
	public static void setClickableText(TextView view, String srcTxt, String regex, View.OnClickListener listener) {
		// LinkMovementMethod routes taps to the ClickableSpan; without it the spans draw but do
		// not respond. The transparent highlight keeps a tapped span from being painted with a
		// background.
		view.setClickable(true);
		view.setHighlightColor(Color.TRANSPARENT);
		view.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableString spanTxt = new SpannableString(srcTxt);
		Matcher matcher = Pattern.compile(regex).matcher(spanTxt);
		// Each match becomes its own span sharing one listener; for example, regex 《.*?》 on
		// 同意《平台协议》 links only the bracketed title. No match leaves the text plain.
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges outside it.
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			spanTxt.setSpan(new ClickableLinkSpan(linkColor, false, listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(spanTxt);
	}
}
