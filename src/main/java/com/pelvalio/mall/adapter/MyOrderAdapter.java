/*
 * Binds one order per row through BaseQuickAdapter. It joins the goods' names, adds up their
 * quantities and loads the first goods' picture. It shows the status label and only the action
 * button that status allows. The three buttons are registered as child clicks, so the screen's
 * item-child-click listener sees which one was tapped.
 */
package com.pelvalio.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.utils.ImageLoader;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.OrderInfoEntity;

import java.util.List;

/**
 * @描述 我的订单适配器: one order with the action its state allows (pay, confirm receipt, evaluate).
 */
public class MyOrderAdapter extends BaseQuickAdapter<OrderInfoEntity.ListBean, BaseViewHolder> {

    /** By order status 0 to 4. */
    private static final String[] STATUS = {"待付款", "待发货", "待收货", "待评价", "已完成"};

    public MyOrderAdapter(int layoutResId, List<OrderInfoEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoEntity.ListBean item) {
        List<OrderInfoEntity.ListBean.GoodsBean> goods = item.getGoods();
        StringBuilder names = new StringBuilder();
        int count = 0;
        for (OrderInfoEntity.ListBean.GoodsBean g : goods) {
            // The separator goes before every name but the first. Example: A, B and C become
            // A、B、C.
            names.append(names.length() == 0 ? "" : "、").append(g.getGoods_name());
            // Adds quantities, not goods lines. Example: 2 of A and 3 of B show as 共5件商品.
            count += g.getBuy_num();
        }
        ImageView imageView = helper.getView(R.id.item_my_order_img);
        ImageLoader.loadImage(mContext, goods.get(0).getImage(), imageView);
        int status = item.getStatus();
        // BaseViewHolder.setGone takes a visible flag. So pay shows only at status 0, confirm only
        // at 2 and evaluate only at 3, while statuses 1 and 4 show no button.
        helper.setText(R.id.item_my_order_no, "订单号：" + item.getOrder_no())
                .setText(R.id.item_my_order_status, STATUS[status])
                .setText(R.id.item_my_order_name, names)
                .setText(R.id.item_my_order_time, item.getCreate_time())
                .setText(R.id.item_my_order_money, "共" + count + "件商品  实付：¥" + item.getReal_money())
                .setGone(R.id.item_my_order_pay, status == 0)
                .setGone(R.id.item_my_order_confirm, status == 2)
                .setGone(R.id.item_my_order_evaluate, status == 3)
                .addOnClickListener(R.id.item_my_order_pay)
                .addOnClickListener(R.id.item_my_order_confirm)
                .addOnClickListener(R.id.item_my_order_evaluate);
    }
}
