/*
 * Overrides only the title, with the fixed 支付成功, ignoring the result it is passed.
 */
package com.pelvalio.mall.ui.user.order;

import com.pelvalio.mall.entity.ResultEntity;

/**
 * The result of a paid cart order.
 */
public class OrderOk2Activity extends OrderOkActivity {

    @Override
    protected String title(ResultEntity result) {
        return "支付成功";
    }
}
