/*
 * Binds one saved withdrawal account per row: a label, the account text and the holder's name.
 * Bank card numbers are cut to their tail, as in the withdrawal record list.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.ZhListEntity;

import java.util.List;

/**
 * @描述 提现账户列表适配器 (支付宝账号和银行卡)
 */
public class ZhListAdapter extends BaseQuickAdapter<ZhListEntity.ListBean, BaseViewHolder> {
    public ZhListAdapter(@LayoutRes int layoutResId, @Nullable List<ZhListEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhListEntity.ListBean item) {
        String code = item.getBank_code();
        if (item.getType() == 1) {//支付宝：完整账号
            helper.setText(R.id.item_zh_t1, "支付宝");
            helper.setText(R.id.item_zh_t2, code);
        } else {//银行卡：尾号
            helper.setText(R.id.item_zh_t1, item.getBank_name());
            // Same tail rule as the withdrawal records. Example: 1234567890 gives 尾号7890.
            helper.setText(R.id.item_zh_t2, "尾号" + (code.length() > 4 ? code.substring(code.length() - 4) : code));
        }
        // The holder's name is shown for both account types.
        helper.setText(R.id.item_zh_t3, item.getBank_person());
    }
}
