/*
 * Binds one withdrawal record per row: the receiving account, the time and the amount.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.WalletRecordEntity;

import java.util.List;

/**
 * @描述 提现记录适配器
 */
public class WalletRecordAdapter extends BaseQuickAdapter<WalletRecordEntity.ListBean, BaseViewHolder> {
    public WalletRecordAdapter(@LayoutRes int layoutResId, @Nullable List<WalletRecordEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletRecordEntity.ListBean item) {
        //到账账户：支付宝显示账号，银行卡显示银行和尾号
        String code = item.getBank_code();
        // Type 1 shows the full account code; every other type is treated as a bank card.
        if (item.getType() == 1) {
            helper.setText(R.id.item_wallet_record_t1, "支付宝 " + code);
        } else {
            // Keeps the last four characters. Example: 1234567890 gives 尾号7890, while a code of
            // four or fewer characters is shown whole.
            String last4 = code.length() > 4 ? code.substring(code.length() - 4) : code;
            helper.setText(R.id.item_wallet_record_t1, item.getBank_name() + " 尾号" + last4);
        }
        helper.setText(R.id.item_wallet_record_t2, item.getCreate_time());
        helper.setText(R.id.item_wallet_record_t3, "¥" + item.getCash());
    }
}
