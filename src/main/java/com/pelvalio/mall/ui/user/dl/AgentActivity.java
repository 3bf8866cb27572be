/*
 * Runs the agent application payment. On start it fetches the deposit amount and its explanation.
 * When the user taps pay, a PayTypeDialog offers WeChat or Alipay, and the choice creates a
 * recharge order for the deposit. The screen then fetches payment parameters for that order and
 * hands them to the matching pay helper. The outcome comes back as an EventBus message: codes 1
 * and 2 report the stored rechargeId to the server and move on to AgentSqActivity, while code 3
 * ends the screen. The fields deposit, payWay and rechargeId carry state between these steps, so
 * each step relies on the one before having filled them.
 */
package com.pelvalio.mall.ui.user.dl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.dialog.PayTypeDialog;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.AgentEntity;
import com.pelvalio.mall.entity.PayParamsEntity;
import com.pelvalio.mall.util.AliPayHelper;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.util.WxPayHelper;
import com.pelvalio.mall.ui.sys.WebDataViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请代理合作
 */
public class AgentActivity extends BaseActivity {

    @BindView(R.id.agent_money)//金额
    TextView agentMoney;
    @BindView(R.id.agent_pay)//去支付
    StateTextView agentPay;
    @BindView(R.id.agent_img)//是否同意的图片显示
    ImageView agentImg;
    @BindView(R.id.agent_xy)//服务协议
    TextView agentXy;
    @BindView(R.id.agent_ok)//已同意语句
    LinearLayout agentOk;
    @BindView(R.id.agent_desc)//说明
    TextView agentDesc;
    /**
     * Tapping this row flips the agreement flag, and agentImg shows the current state.
     */
    @BindView(R.id.agent_is_sure)
    LinearLayout agentIsSure;

    /**
     * Set only from the AGENT_APPLY_INFO response. While it is null or empty the pay button does
     * nothing, and createRecharge sends it as the order amount.
     */
    private String deposit;//押金
    /**
     * Starts false, so the agreement counts as accepted until the user taps agent_is_sure. Each
     * tap flips it.
     */
    private boolean agreementUnchecked;//为true时表示协议未勾选
    /**
     * Filled by createRecharge. A payment event triggers reportPaySuccess only once this is
     * non-empty, so an event that arrives before an order exists is ignored.
     */
    private String rechargeId;//充值订单id
    /**
     * Set in the dialog callback and sent to both CREATE_RECHARGE and PAY_PARAMS. startPay
     * compares it with "wxpay" to pick the helper, and any other value goes to Alipay.
     */
    private String payWay;//支付类型 wxpay微信  alipay支付宝
    /**
     * Created on the first pay tap and then reused, so its listener is attached only once.
     */
    private PayTypeDialog payDialog;//支付弹框

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("申请代理");
        // Registered here and unregistered in onDestroy. Payment results reach onMainThread only
        // while this registration is active.
        EventBusUtil.register(this);
        // Fills deposit asynchronously. Until the response arrives, tapping pay has no effect.
        loadDeposit();
    }

    //-----------------------支付监听------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage event) {
        // Codes 1 and 2 take the same path. Code 3 shows a failure toast and closes the screen
        // without any server call. Other codes are ignored.
        switch (event.getCode()) {
            case 1:
                // Skips the RECHARGE_RESULT query when no order has been created in this screen,
                // so the query is never sent with a null id.
                if (!TextUtils.isEmpty(rechargeId)) {
                    reportPaySuccess();
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(rechargeId)) {
                    reportPaySuccess();
                }
                break;
            case 3://支付失败
                ToastUtil.show("支付失败");
                closeActivity(context);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this point no further payment events reach the destroyed activity.
        EventBusUtil.unregister(this);
    }

    @OnClick({R.id.agent_pay, R.id.agent_is_sure, R.id.agent_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agent_pay: //支付
                // The agreement check runs before the deposit check, so with the box unchecked the
                // toast appears even if the deposit has not loaded.
                if (agreementUnchecked) {//如果没有同意协议
                    ToastUtil.show("请同意代理协议");
                    return;
                }
                // A missing or empty deposit makes the tap silently do nothing.
                if (deposit != null && !deposit.equals("")) {
                    if (payDialog == null) {
                        payDialog = new PayTypeDialog(context);
                        payDialog.setPayTypeListener(new PayTypeDialog.PayTypeListener() {
                            @Override
                            public void onPayTypeChosen(int wxPayChecked, String yue) {
                                // A value of 1 selects WeChat; any other value, such as 0, selects
                                // Alipay. payWay is assigned before createRecharge runs because
                                // that request reads it.
                                if (wxPayChecked == 1) {//微信
                                    payWay = "wxpay";
                                } else {
                                    payWay = "alipay";
                                }
                                createRecharge();
                            }
                        });
                    }
                    // Refreshes the shown amount each time the dialog opens. The second argument
                    // is passed as an empty string.
                    payDialog.setPayInfo(deposit, "");
                    payDialog.show();
                }
                break;
            case R.id.agent_is_sure: //同意协议
                // From the initial state, one tap sets the flag to true and shows the unselected
                // icon. A second tap sets it back to false and shows the selected icon.
                agreementUnchecked = !agreementUnchecked;
                if (agreementUnchecked) {//取消勾选
                    agentImg.setImageResource(R.mipmap.pub_weixuanzhong);//未选中
                } else {//重新勾选
                    agentImg.setImageResource(R.mipmap.pub_xuanzhong);//选中
                }
                break;
            case R.id.agent_xy: //代理协议
                // Opens the agreement page, identified by the key "agent_agreement".
                WebDataViewActivity.start(context, "代理协议", "agent_agreement");
                break;
        }
    }

    //-----------------------从服务器获取申请代理的相关数据------------------------------------------
    private void loadDeposit() {
        HttpParams params = new HttpParams();
        // Every request in this screen is tagged with context.hashCode().
        ApiClient.get(context, ApiUrls.AGENT_APPLY_INFO, context.hashCode(), params, new HttpCallback<ResponseBean<AgentEntity>>() {
            @Override
            public void onResult(ResponseBean<AgentEntity> entityResponseBean) {
                final AgentEntity agentEntity = entityResponseBean.data;
                // A null payload leaves deposit null, which keeps the pay button inert.
                if (agentEntity == null) {
                    return;
                }
                deposit = agentEntity.getDeposit();//押金
                String deposit_explain = agentEntity.getDeposit_explain();//说明
                agentDesc.setText(deposit_explain);//押金说明
                // For example, a deposit of "500" is shown as ¥500. The string is displayed
                // exactly as returned.
                agentMoney.setText("¥" + deposit);
            }

            @Override
            public void onError(Response<ResponseBean<AgentEntity>> response) {
                super.onError(response);
            }
        });
    }

    //-----------------------创建充值订单------------------------------------------
    private void createRecharge() {
        HttpParams params = new HttpParams();
        // The order amount is the deposit string as loaded, sent along with the chosen pay_way.
        params.put("money", deposit);
        params.put("pay_way", payWay);
        ApiClient.post(context, ApiUrls.ApiPaths.CREATE_RECHARGE, context.hashCode(), params, new HttpCallback<ResponseBean<AgentEntity>>() {
            @Override
            public void onResult(ResponseBean<AgentEntity> entityResponseBean) {
                // When data is null, no rechargeId is stored and the flow stops here, so the user
                // can tap pay again.
                if (entityResponseBean.data != null) {
                    final AgentEntity agentEntity = entityResponseBean.data;
                    // Stored in the field before paying, because the later payment event needs it
                    // for reportPaySuccess.
                    rechargeId = agentEntity.getRecharge_id();
                    startPay(rechargeId);
                }
            }

            @Override
            public void onError(Response<ResponseBean<AgentEntity>> response) {
                super.onError(response);
            }
        });
    }

    /**开始支付
     * @param rechargeId
     */
    private void startPay(String rechargeId) {
        // Both onResult and onError call loadingHide, so every outcome of this request clears the
        // indicator.
        loadingShow();
        HttpParams params = new HttpParams();
        params.put("recharge_id", rechargeId);
        params.put("pay_way", payWay);
        ApiClient.post(context, ApiUrls.ApiPaths.PAY_PARAMS, context.hashCode(), params, new HttpCallback<ResponseBean<PayParamsEntity>>() {
            @Override
            public void onResult(ResponseBean<PayParamsEntity> entityResponseBean) {
                loadingHide();
                // Covers both a null response and a null payload with one failure toast. No pay
                // helper is called in that case.
                if (entityResponseBean == null || entityResponseBean.data == null) {
                    ToastUtil.show("获取支付参数失败");
                    return;
                }
                PayParamsEntity data = entityResponseBean.data;
                if ("wxpay".equals(payWay)) {
                    // Requires context to be an Activity, since both helpers receive it cast to
                    // one.
                    WxPayHelper.getInstance().pay((Activity) context, data);
                } else {
                    // A missing sign object becomes an empty string rather than a null argument to
                    // AliPayHelper.
                    String sign = data.getSign() == null ? "" : data.getSign().getSign();
                    AliPayHelper.getInstance().pay((Activity) context, sign);
                }
            }

            @Override
            public void onError(Response<ResponseBean<PayParamsEntity>> response) {
                super.onError(response);
                loadingHide();
                // Shows the server's msg only when the error response has a body.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    //---------------------------上报支付成功状态---------------------------------
    private void reportPaySuccess() {
        loadingShow();
        HttpParams params = new HttpParams();
        params.put("recharge_id", rechargeId);
        // Sends only recharge_id. The payload type is Void, so any successful response is treated
        // as a confirmed payment.
        ApiClient.get(context, ApiUrls.ApiPaths.RECHARGE_RESULT, context.hashCode(), params, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onResult(ResponseBean<Void> entityResponseBean) {
                loadingHide();
                ToastUtil.show("订单支付成功");
                // Opens AgentSqActivity before closing this screen, so the user lands on the next
                // step.
                openActivity(AgentSqActivity.class);
                closeActivity(context);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                loadingHide();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
                // On error the screen still closes, after showing any server message.
                closeActivity(context);
            }
        });
    }
}
