/*
 * Reads the payment's ResultEntity from the intent and shows the title from title(), which
 * subclasses override, together with the order number and the amount paid. A button opens my
 * orders and closes this screen. The "data" extra must be present, or initData throws when it
 * reads the result.
 */
package com.pelvalio.mall.ui.user.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.entity.ResultEntity;

/**
 * The result of a paid group order whose group still needs people (extra "data": the payment's
 * ResultEntity). OrderOk1Activity and OrderOk2Activity show the other results.
 */
public class OrderOkActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_ok;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleText("支付结果");
        ResultEntity result = (ResultEntity) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_order_ok_title)).setText(title(result));
        ((TextView) findViewById(R.id.tv_order_ok_content)).setText("订单编号：" + result.getOrder_no()
                + "\n实付金额：¥" + result.getReal_money());
        findViewById(R.id.tv_order_ok_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 is the list of all orders.
                MyOrderActivity.start(mContext, 0);
                closeActivity(mContext);
            }
        });
    }

    protected String title(ResultEntity result) {
        // Example: a left_count of 2 gives 拼团中，还差2人成团. This relies on groupon_info being present
        // in the result.
        return "拼团中，还差" + result.getGroupon_info().getLeft_count() + "人成团";
    }
}
