/*
 * Shows the payment result screen titled 拼团成功 instead of the number of people still needed.
 */
package com.pelvalio.mall.ui.user.order;

import com.pelvalio.mall.entity.ResultEntity;

/**
 * The result of a paid group order that completed its group.
 */
public class OrderOk1Activity extends OrderOkActivity {

    @Override
    protected String title(ResultEntity result) {
        return "拼团成功";
    }
}
