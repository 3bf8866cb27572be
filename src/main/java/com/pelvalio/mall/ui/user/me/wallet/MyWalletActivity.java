/*
 * Shows the wallet summary: it loads four profit figures from the wallet endpoint once in initData
 * and routes taps to the detail, withdrawal, record and account screens. The withdrawable amount
 * is kept in mWithdrawProfit, which the withdraw tap reads and copies into a static field of
 * ToWalletActivity before starting it. Until a load succeeds that field is null, so the withdraw
 * tap only shows a toast.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.MyWalletEntity;
import com.pelvalio.mall.util.ToastUtil;

/**
 * 我的钱包
 */

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.my_wallet_all)
    LinearLayout myWalletAll;
    @BindView(R.id.my_wallet_t1)
    TextView myWalletT1;
    @BindView(R.id.my_wallet_item1)
    LinearLayout myWalletItem1;
    @BindView(R.id.my_wallet_item2)
    LinearLayout myWalletItem2;
    @BindView(R.id.my_wallet_item3)
    LinearLayout myWalletItem3;
    @BindView(R.id.my_wallet_yue)
    LinearLayout myWalletYue;
    @BindView(R.id.my_wallet_nian)
    LinearLayout myWalletNian;
    @BindView(R.id.my_wallet_t2)
    TextView myWalletT2;
    @BindView(R.id.my_wallet_t3)
    TextView myWalletT3;
    @BindView(R.id.my_wallet_t4)
    TextView myWalletT4;
    /**
     * Raw string from the server, set only in onResult; null before the first successful load.
     */
    private String mWithdrawProfit;

    @Override
    public void initData(Bundle bundle) {
        setTitleText("我的钱包");
        loadWalletInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }


    @OnClick({R.id.my_wallet_all, R.id.my_wallet_item1, R.id.my_wallet_item2, R.id.my_wallet_item3, R.id.my_wallet_nian, R.id.my_wallet_yue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The codes "1", "2" and "3" passed to WalletActivity.start go with the total, month
            // and year tiles.
            case R.id.my_wallet_all: {
                //总收益
                WalletActivity.start(context,"1");
                break;
            }
            // The zero test compares strings, so only null, "", "0", "0.0" and "0.00" are
            // rejected; "0.000" or "0.01" goes on to the withdraw screen.
            case R.id.my_wallet_item1:
                // 可提现金额
                if (mWithdrawProfit == null || mWithdrawProfit.equals("") ||mWithdrawProfit.equals("0.00")||mWithdrawProfit.equals("0.0")||mWithdrawProfit.equals("0")){
                    ToastUtil.show("无可提现金额");
                    return;
                }
                // The amount is handed over through a static field rather than the intent, so it
                // must be assigned before startActivity.
                ToWalletActivity.withdrawAmount = mWithdrawProfit;
                startActivity(ToWalletActivity.class);
                break;
            case R.id.my_wallet_item2:
                //提现记录
                startActivity(WalletRecordActivity.class);
                break;
            case R.id.my_wallet_item3:
                //账号管理
                ZhListActivity.type = 0;
                startActivity(ZhListActivity.class);
                break;
            case R.id.my_wallet_yue:
                //当月收益
                WalletActivity.start(context,"2");
                break;
            case R.id.my_wallet_nian:
                //当年收益
                WalletActivity.start(context,"3");
                break;
        }
    }

    private void loadWalletInfo() {

        HttpParams httpParams = new HttpParams();
        // Sends an empty parameter set, with the context's hash code as the request tag.
        ApiClient.get(context, ApiUrls.User.MY_WALLET, context.hashCode(), httpParams, new HttpCallback<ResponseBean<MyWalletEntity>>() {
            @Override
            public void onResult(ResponseBean<MyWalletEntity> response) {
                // Each figure is shown with a ¥ prefix exactly as received, so a null value
                // appears as "¥null".
                MyWalletEntity data = response.data;
                String month_profit = data.getMonth_profit();
                String total_profit = data.getTotal_profit();
                mWithdrawProfit = data.getWithdraw_profit();
                String year_profit = data.getYear_profit();
                myWalletT1.setText("¥"+mWithdrawProfit);
                myWalletT2.setText("¥"+total_profit);
                myWalletT3.setText("¥"+month_profit);
                myWalletT4.setText("¥"+year_profit);
            }

            @Override
            public void onError(Response<ResponseBean<MyWalletEntity>> response) {
                // Errors go only to the parent callback, leaving the text views and
                // mWithdrawProfit unchanged.
                super.onError(response);
            }
        });
    }
}
