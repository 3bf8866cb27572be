/*
 * Lets the user move wallet balance out in one of three modes set by walletType: 0 and 1 withdraw
 * to a chosen account (a bank card, or the account the toasts call 支付宝), and 2 exchanges the
 * balance 1:1 with no account. setWalletType must run before the fragment is added. initView then
 * reads the mode from the arguments, sets the labels, shows the static
 * ToWalletActivity.withdrawAmount, clamps typed amounts and requests an explanation text. Tapping
 * the chooser opens ZhListActivity, and the chosen account comes back as an EventBus message with
 * code 29 that fills bankId and the labels. submitWithdraw posts the amount and the account, and
 * closes the host activity on success.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.AgreementEntity;
import com.pelvalio.mall.entity.EventZhEntity;
import com.pelvalio.mall.entity.ZhListEntity;
import com.pelvalio.mall.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

public class ToWalletFragment extends BaseFragment {

    @BindView(R.id.to_wallet_name)
    TextView toWalletName;
    @BindView(R.id.to_wallet_code)
    TextView toWalletCode;
    @BindView(R.id.to_wallet_choose)
    LinearLayout toWalletChoose;
    @BindView(R.id.to_wallet_et)
    EditText toWalletEt;
    @BindView(R.id.to_wallet_qian)
    TextView toWalletQian;
    @BindView(R.id.to_wallet_all)
    TextView toWalletAll;
    @BindView(R.id.to_wallet_text)
    TextView toWalletText;
    @BindView(R.id.to_wallet_text1)
    TextView toWalletText1;
    @BindView(R.id.to_wallet_bt)
    StateTextView toWalletBt;
    @BindView(R.id.to_wallet_sm)
    TextView toWalletSm;

    /**
     * Id of the account last picked through the code 29 event. It stays 0 until one arrives, and
     * it is sent as bank_id only in modes 0 and 1.
     */
    private int bankId;
    /**
     * initView reads this once from the arguments to choose labels and visibility, so a fragment
     * rebuilt by the fragment manager keeps its mode.
     */
    public int walletType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_to_wallet;
    }

    @Override
    protected void initView(View view) {
        // Registration is needed to receive the code 29 account-selection event, and onDestroy
        // undoes it.
        EventBusUtil.register(this);
        // getArguments() is null unless setWalletType ran first, so without that call this line
        // throws a NullPointerException.
        walletType = getArguments().getInt("walletType");
        if (walletType == 2) {
            toWalletChoose.setVisibility(View.GONE);
            toWalletText.setText("兑换金额（1:1）");
            toWalletText1.setText("可兑换金额：");
        } else {
            toWalletChoose.setVisibility(View.VISIBLE);
            toWalletText.setText("提现金额");
            toWalletText1.setText("可提现金额：");
        }
        // The available amount is the string held statically by ToWalletActivity. The watcher
        // below and the "all" button both parse or copy this same value.
        toWalletQian.setText(ToWalletActivity.withdrawAmount);

        toWalletEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Strips one leading character when the text starts with "." or with "0" followed
                // by something other than ".". For example, "05" becomes "5" and ".5" becomes "5",
                // while "0" and "0.5" are kept.
                if (input.startsWith("0") && !input.startsWith("0.") && input.length() > 1 || input.startsWith(".")) {//禁止第2位输入数字0，或以点开始输入，若输入，则删除首位
                    // 0.也可以开始输入
                    input = input.substring(1, input.length());
                    // setText calls this watcher again with the shortened text, so repeated
                    // leading zeros such as "005" are removed one per nested call.
                    toWalletEt.setText(input);
                }
                // An amount above the available balance is replaced by the balance itself: with
                // withdrawAmount "100", typing "150" turns the field into "100". Text that does
                // not parse, such as an empty field, throws NumberFormatException, which is
                // ignored, so the text stays as typed.
                try {
                    float amount = Float.parseFloat(input);
                    if (amount > Float.parseFloat(ToWalletActivity.withdrawAmount)) {
                        toWalletEt.setText(ToWalletActivity.withdrawAmount);
                    }
                } catch (Exception e) {

                }
            }
        });
        loadAgreement();
    }

    /**
     * Fetches the explanation text for the current mode ("exchange_explain" for mode 2,
     * "withdraw_explain" otherwise) and puts it under the form. It relies on walletType already
     * being read, which initView does before calling it.
     */
    private void loadAgreement() {
        HttpParams params = new HttpParams();
        if (walletType == 2) {
            params.put("type", "exchange_explain");
        } else {
            params.put("type", "withdraw_explain");
        }
        ApiClient.post(context, ApiUrls.Common.AGREEMENT, context.hashCode(), params, new HttpCallback<ResponseBean<AgreementEntity>>() {
            @Override
            public void onSuccess(ResponseBean<AgreementEntity> responseBean) {
                // An empty agreement leaves whatever text the view already had.
                if (!TextUtils.isEmpty(responseBean.data.getAgreement())) {
                    toWalletSm.setText(responseBean.data.getAgreement());
                }
            }

            @Override
            public void onError(Response<ResponseBean<AgreementEntity>> response) {
                super.onError(response);
            }
        });
    }

    @OnClick({R.id.to_wallet_choose, R.id.to_wallet_all, R.id.to_wallet_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_wallet_choose:
                // The account list is told which kind to show through a static field set just
                // before it opens: 1 for mode 1, and 2 otherwise. The chooser is hidden in mode 2,
                // so in practice 2 means mode 0.
                if (walletType == 1) {
                    ZhListActivity.accountType = 1;
                } else {
                    ZhListActivity.accountType = 2;
                }
                openActivity(ZhListActivity.class);
                break;
            case R.id.to_wallet_all:
                // Fills in the full available amount. The watcher then runs on it and, because it
                // equals the limit, leaves it unchanged.
                toWalletEt.setText(ToWalletActivity.withdrawAmount);
                break;
            case R.id.to_wallet_bt:
                submitWithdraw();
                break;
        }
    }


    /**
     * Validates in order, first an account name in modes 0 and 1 and then a non-empty amount, and
     * stops with a toast at the first failure. The amount is sent as typed text, with no numeric
     * check here beyond the watcher's clamping.
     */
    private void submitWithdraw() {
        String accountName = toWalletName.getText().toString().trim();
        if (walletType == 0 & accountName.equals("")) {//银行卡不能为空
            ToastUtil.show("请选择到账银行卡");
            return;
        }
        if (walletType == 1 & accountName.equals("")) {//支付宝不能为空
            ToastUtil.show("请选择到账支付宝");
            return;
        }
        String cash = toWalletEt.getText().toString().trim();
        if (cash.equals("")) {
            ToastUtil.show("请输入提现金额");
            return;
        }
        HttpParams params = new HttpParams();

        // The server type is "1" for account withdrawals (modes 0 and 1) and "2" for exchange.
        // Exchange sends an empty bank_id instead of an account id.
        if (walletType == 0 || walletType == 1) {//用银行id和支付宝id
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        params.put("cash", cash);
        if (walletType == 0 || walletType == 1) {
            params.put("bank_id", bankId);
        } else {
            params.put("bank_id", "");
        }

        // On success the server message is shown and the host activity is finished, which also
        // removes this fragment.
        ApiClient.post(context, ApiUrls.Mine.WITHDRAW, context.hashCode(), params, new HttpCallback<ResponseBean<ZhListEntity>>() {
            @Override
            public void onSuccess(ResponseBean<ZhListEntity> responseBean) {
                ToastUtil.show(responseBean.msg);
                getActivity().finish();

            }

            @Override
            public void onError(Response<ResponseBean<ZhListEntity>> response) {
                super.onError(response);
                // The body can be null when no parsable reply arrived, so the message toast is
                // shown only when there is one.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    /**
     * Handles only messages with code 29, whose data must be an EventZhEntity or the cast throws.
     * Entity type 2 (bank card) is taken only in mode 0, and type 1 only in mode 1. Any other
     * pairing leaves bankId and the labels as they were.
     */
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        //提现
        if (eventMessage.getCode() == 29) {

            EventZhEntity eventZhEntity = (EventZhEntity) eventMessage.getData();
            int type = eventZhEntity.getType();
            //银行卡
            if (walletType == 0) {
                if (type == 2) {//1支付宝 2银行卡

                    bankId = eventZhEntity.getId();

                    String bank_code = eventZhEntity.getBank_code();
                    if (type == 1) {
                        toWalletCode.setText(bank_code);
                        toWalletName.setText(eventZhEntity.getBank_person());
                    } else {
                        // A code longer than four characters is shown as "尾号" plus its last four,
                        // so "12345678" gives "尾号5678". With four or fewer characters, the code
                        // label is left unchanged.
                        if (bank_code.length() > 4) {
                            String last4Chars = bank_code.substring(bank_code.length() - 4, bank_code.length());
                            toWalletCode.setText("尾号" + last4Chars);
                        }
                        toWalletName.setText(eventZhEntity.getBank_name());
                    }
                }
            }

            //支付宝
            if (walletType == 1) {
                if (type == 1) {//1支付宝 2银行卡

                    bankId = eventZhEntity.getId();

                    String bank_code = eventZhEntity.getBank_code();

                    if (bank_code.length() > 4) {
                        String last4Chars = bank_code.substring(bank_code.length() - 4, bank_code.length());
                        toWalletCode.setText("尾号" + last4Chars);
                    }

                    // Type is always 1 here, so the full code and the bank_person name are what
                    // stay on screen. The full code replaces the shortened one set just above.
                    if (type == 1) {
                        toWalletCode.setText(bank_code);
                        toWalletName.setText(eventZhEntity.getBank_person());
                    } else {
                        if (bank_code.length() > 4) {
                            String last4Chars = bank_code.substring(bank_code.length() - 4, bank_code.length());
                            toWalletCode.setText("尾号" + last4Chars);
                        }
                        toWalletName.setText(eventZhEntity.getBank_name());
                    }
                }
            }
        }
    }

    /**
     * Call this before the fragment is added: the value goes into its arguments.
     */
    public void setWalletType(int walletType) {
        // Replaces any arguments set earlier with a new bundle that holds only the mode.
        this.walletType = walletType;
        Bundle arguments = new Bundle();
        arguments.putInt("walletType", walletType);
        setArguments(arguments);
    }
}
