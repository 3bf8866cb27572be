/*
 * Collects a reason and a payout account for leaving the agent role, then posts both to
 * AGENT_QUIT. The reason field drives a live character counter and switches the confirm button
 * from gray to active once it holds any text. The account arrives from ZhListActivity as an
 * EventBus message with code 29, which sets bankId and the account labels. Submission is refused
 * while bankId is still 0. On success the screen posts event 26 so AgentDataActivity closes, then
 * closes itself.
 */
package com.pelvalio.mall.ui.user.dl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.utils.StringUtils;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.EventZhEntity;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.ui.user.me.wallet.ZhListActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 退出代理申请
 */
public class AgentOutActivity extends BaseActivity {
    @BindView(R.id.cancel_accout_t)
    TextView cancelAccoutT;
    @BindView(R.id.cancel_accout_et)
    EditText cancelAccoutEt;
    @BindView(R.id.cancel_accout_ok)
    StateTextView cancelAccoutOk;
    @BindView(R.id.cancel_accout_cancel)
    StateTextView cancelAccoutCancel;
    @BindView(R.id.to_wallet_code)
    TextView toWalletCode;
    @BindView(R.id.to_wallet_name)
    TextView toWalletName;
    @BindView(R.id.to_wallet_choose)
    LinearLayout toWalletChoose;

    /**
     * Recomputed on every edit and used only for the counter and the button background.
     */
    private int textLength;
    /**
     * 0 means no account has been chosen yet. It is set from the code 29 event.
     */
    private int bankId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_out;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        setTitleText("退出代理");
        // Starts gray because the reason field is empty when the screen opens.
        cancelAccoutOk.setBackgroundResource(R.drawable.shape_bg_gray_fillet);

        //输入状态监听，更新字数和提交按钮背景
        cancelAccoutEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "abc" sets textLength to 3 and shows "3/100".
                textLength = s.toString().length();
                cancelAccoutT.setText(textLength + "/100");
                // Only the background changes; the button stays clickable, and emptiness is
                // checked again in onViewClicked.
                if (textLength == 0) {//未输入理由
                    cancelAccoutOk.setBackgroundResource(R.drawable.shape_bg_gray_fillet);//灰色背景
                } else {//有输入时
                    cancelAccoutOk.setBackgroundResource(R.drawable.button_1);
                }
            }
        });

    }

    //--------------提交退出代理申请-------------------------------------
    private void submitQuit(String reason) {
        // Runs after the reason check in onViewClicked, so with an empty reason and no account
        // only the reason toast appears.
        if (bankId == 0) {
            showToast("请选择到账账号");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("quit_reason", reason);
        // bank_id is sent as the int taken from the chosen account.
        params.put("bank_id", bankId);
        ApiClient.post(context, ApiUrls.ApiPaths.AGENT_QUIT, context.hashCode(), params, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onResult(ResponseBean<Void> entityResponseBean) {
                showToast("退出代理申请提交成功");
                // Posted before closing, so AgentDataActivity, still open underneath, closes as
                // well.
                EventBusUtil.post(new EventMessage(26));//通知代理资料页关闭
                closeActivity(context);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                // Shows the server's msg only when the error response has a body. The screen stays
                // open so the user can retry.
                if (response .body() != null) {
                    ToastUtil.show(response .body().msg);
                }
            }
        });

    }

    @OnClick({R.id.cancel_accout_cancel, R.id.cancel_accout_ok, R.id.to_wallet_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_wallet_choose:
                // Sets the static chooseType to 0 before opening the list, so the list sees the
                // value when it starts.
                ZhListActivity.chooseType=0;
                openActivity(ZhListActivity.class);
                break;
            case R.id.cancel_accout_ok:
                String text = cancelAccoutEt.getText().toString();
                // The reason is validated here, before submitQuit checks the account.
                if (StringUtils.isEmpty(text)) {
                    showToast("退出申请理由不能为空");
                } else {
                    submitQuit(text);
                }

                break;
            case R.id.cancel_accout_cancel:
                // Leaves without any request and without posting event 26.
                finish();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this point no further code 29 events reach the destroyed screen.
        EventBusUtil.unregister(this);
    }

    //------------------------获取选中的账户-------------------------------------------
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        // Only code 29 is handled; its data is cast to EventZhEntity.
        switch (eventMessage.getCode()) {
            case 29://提现账号选中
                EventZhEntity eventZhEntity = (EventZhEntity) eventMessage.getData();
                int bankType = eventZhEntity.getType();
                // bankId is taken for both account types, so any chosen account unblocks
                // submission.
                bankId = eventZhEntity.getId();
                String code = eventZhEntity.getBank_code();
                // For type 1, the full code and the holder's name are shown.
                if (bankType == 1) {//微信
                    toWalletCode.setText(code);//微信账户
                    toWalletName.setText(eventZhEntity.getBank_person());
                }else {//银行卡
                    String last;
                    // For example, the code "12345678" shows "尾号5678". A code of 4 or fewer
                    // characters leaves toWalletCode with its previous text, while the bank name
                    // still updates.
                    if (code.length() > 4) {
                        last = code.substring(code.length() - 4, code.length());
                        toWalletCode.setText("尾号" + last);//银行卡尾号
                    }
                    toWalletName.setText(eventZhEntity.getBank_name());
                }
                break;
        }
    }
}
