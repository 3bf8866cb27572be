/*
 * Lets the user choose WeChat Pay or Alipay for a given amount. The two option rows only flip
 * wxPayChecked and repaint the check marks. The confirm button closes the dialog and hands the
 * choice and the untouched balance string to the listener. setPayInfo must run before the dialog
 * shows, since setUiBeforShow reads amount at that point.
 */
package com.pelvalio.mall.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.pelvalio.mall.R;

/**
 * 选择支付方式：微信或支付宝。确认后把选择告诉监听者（1 微信，0 支付宝）并关闭。
 */
public class PayTypeDialog extends BaseDialog<PayTypeDialog> implements View.OnClickListener {

    public interface PayTypeListener {
        void onPayTypeChosen(int wxPayChecked, String yue);
    }

    private PayTypeListener listener;
    private String amount = "";
    private String yue = "";
    /**
     * Not reset on show, so a reopened dialog keeps the last choice.
     */
    private int wxPayChecked = 1;//默认微信
    private TextView moneyText;
    private ImageView wxImg;
    private ImageView aliImg;

    public PayTypeDialog(Context context) {
        super(context);
    }

    public void setPayTypeListener(PayTypeListener listener) {
        this.listener = listener;
    }

    /**
     * @param amount 支付金额
     * @param yue    余额，原样交还给监听者
     */
    public void setPayInfo(String amount, String yue) {
        this.amount = amount;
        this.yue = yue;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_pay_type, null);
        moneyText = inflate.findViewById(R.id.dialog_pay_type_money);
        wxImg = inflate.findViewById(R.id.dialog_pay_type_wx_img);
        aliImg = inflate.findViewById(R.id.dialog_pay_type_ali_img);
        inflate.findViewById(R.id.dialog_pay_type_wx).setOnClickListener(this);
        inflate.findViewById(R.id.dialog_pay_type_ali).setOnClickListener(this);
        inflate.findViewById(R.id.dialog_pay_type_ok).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // With the default empty amount, only the currency sign is shown.
        moneyText.setText("¥" + amount);
        showChecked();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_pay_type_wx:
                wxPayChecked = 1;
                showChecked();
                break;
            case R.id.dialog_pay_type_ali:
                wxPayChecked = 0;
                showChecked();
                break;
            case R.id.dialog_pay_type_ok:
                // Closes before notifying, so the listener's payment flow starts with the dialog
                // gone; without a listener the choice is dropped.
                dismiss();
                if (listener != null) {
                    listener.onPayTypeChosen(wxPayChecked, yue);
                }
                break;
        }
    }

    private void showChecked() {
        // The two images always show opposite states, so exactly one method looks chosen. For
        // example, wxPayChecked 0 gives WeChat the unselected icon and Alipay the selected one.
        wxImg.setImageResource(wxPayChecked == 1 ? R.mipmap.pub_xuanzhong : R.mipmap.pub_weixuanzhong);
        aliImg.setImageResource(wxPayChecked == 1 ? R.mipmap.pub_weixuanzhong : R.mipmap.pub_xuanzhong);
    }
}
