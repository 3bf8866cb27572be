/*
 * Shows the delivery-time instructions: at start it posts to the config endpoint with type
 * distribute_time_instruction and renders the returned value as HTML in a single text view. Server
 * errors are shown as a toast when the response carries a message.
 */
package com.pelvalio.mall.ui.user;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.SendTimeEntity;
import com.pelvalio.mall.util.ToastUtil;

/**
 * 配送时间说明
 */
public class SendTimeActivity extends BaseActivity{
	@BindView(R.id.send_time_content) TextView sendTimeContent;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_send_time;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitleText("配送时间");
		// The request starts as soon as the view is set up, so the text fills in only after the
		// response arrives.
		loadInstruction();
	}

	private void loadInstruction(){
		showLoading();
		HttpParams params = new HttpParams();
		params.put("type", "distribute_time_instruction");
		ApiClient.post(mContext, ApiUrls.ConfigUrls.GET_CONFIG, mContext.hashCode(), params, new HttpCallback<ResponseBean<SendTimeEntity>>() {
			@Override
			public void onResult(ResponseBean<SendTimeEntity> bean) {
				dismissLoading();
				// Html.fromHtml turns the markup in the server value into styled text rather than
				// showing the tags.
				sendTimeContent.setText(Html.fromHtml(bean.data.getValue()));
			}

			@Override
			public void onError(Response<ResponseBean<SendTimeEntity>> response) {
				super.onError(response);
				dismissLoading();
				// No toast is shown when the error response has no parsed body.
				if(response.body() != null){
					ToastUtil.show(response.body().msg);
				}
			}
		});
	}
}
