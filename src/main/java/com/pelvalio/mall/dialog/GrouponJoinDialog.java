/*
 * Lets the user pick a SKU and a quantity for one goods item. setUiBeforShow rebuilds a row of
 * specification labels from the goods' SKUs and preselects the first one in stock. Each tap on a
 * label or on the minus or plus button changes sku or quantity, then calls showSku to repaint the
 * highlight, price, stock and count. The confirm button opens the order screen for group buys and
 * then passes the SKU id and quantity to the callback.
 */
package com.pelvalio.mall.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonlibrary.widget.glideimageview.utils.DimenUtil;
import com.flyco.dialog.widget.base.BaseDialog;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.GoodsInfoEntity;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderActivity;

import java.util.List;

/**
 * 选择规格和数量. groupId decides what the choice is for: -1 the cart (the callback adds it), 0
 * starting a group and a group record's id joining that group; both group buys go on to
 * ConfirmOrderActivity. The callback hears the chosen SKU and quantity in every case.
 */
public class GrouponJoinDialog extends BaseDialog<GrouponJoinDialog> {

    private GoodsInfoEntity goodsInfo;
    /**
     * Also chooses the price and stock limit: -1 uses the SKU's sale price and stock, and any
     * other value uses the group price and the smaller of the two stocks.
     */
    private int groupId;
    private GrouponJoinCallback callback;
    /**
     * Stays set across shows, and the null check in setUiBeforShow keeps an earlier choice instead
     * of picking again.
     */
    private GoodsInfoEntity.SkusBean sku;
    /**
     * The minus and plus handlers keep this between 1 and maxQuantity().
     */
    private int quantity = 1;

    private TextView priceText;
    private TextView stockText;
    private TextView numText;
    private LinearLayout specLayout;

    /**
     * @param position the group's row when joining, 1 when starting a group, -1 for the cart
     * @param groupId  -1 for the cart, 0 to start a group, else the group record to join
     */
    public GrouponJoinDialog(Context context, GoodsInfoEntity goodsInfo, int position, int groupId) {
        super(context);
        this.goodsInfo = goodsInfo;
        this.groupId = groupId;
    }

    public void setCallback(GrouponJoinCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        widthScale(0.9f);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_groupon_join, null);
        ((TextView) inflate.findViewById(R.id.dialog_groupon_join_name)).setText(goodsInfo.getName());
        priceText = inflate.findViewById(R.id.dialog_groupon_join_price);
        stockText = inflate.findViewById(R.id.dialog_groupon_join_stock);
        numText = inflate.findViewById(R.id.dialog_groupon_join_num);
        specLayout = inflate.findViewById(R.id.dialog_groupon_join_specs);
        inflate.findViewById(R.id.dialog_groupon_join_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantity > 1) {
                    quantity--;
                    showSku();
                }
            }
        });
        inflate.findViewById(R.id.dialog_groupon_join_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quantity < maxQuantity()) {
                    quantity++;
                    showSku();
                }
            }
        });
        inflate.findViewById(R.id.dialog_groupon_join_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupId != -1) {
                    // The goods id is passed twice, and every value goes as a string; groupId is 0
                    // when starting a group and the record id when joining one.
                    String goodsId = goodsInfo.getId() + "";
                    ConfirmOrderActivity.startWithGroupSku(mContext, goodsId, goodsId, quantity + "",
                            groupId + "", sku.getId() + "");
                }
                // Runs in all three cases, so the callback must be set before confirm; the dialog
                // closes only after both calls.
                callback.onConfirm(sku.getId(), quantity);
                dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Clearing first leaves exactly one label per SKU, in list order, which showSku relies on
        // when it pairs child i with SKU i.
        specLayout.removeAllViews();
        List<GoodsInfoEntity.SkusBean> skus = goodsInfo.getSkus();
        for (final GoodsInfoEntity.SkusBean bean : skus) {
            TextView specView = new TextView(mContext);
            specView.setText(bean.getSpec());
            specView.setGravity(Gravity.CENTER);
            int padding = DimenUtil.dp2px(mContext, 8f);
            specView.setPadding(padding, padding / 2, padding, padding / 2);
            // A sold-out specification cannot be chosen.
            specView.setEnabled(bean.getStock() > 0);
            specView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sku = bean;
                    // Quantity restarts at 1 because the old count may exceed the newly chosen
                    // SKU's limit.
                    quantity = 1;
                    showSku();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            specLayout.addView(specView, params);
            if (sku == null && bean.getStock() > 0) {
                sku = bean;
            }
        }
        showSku();
    }

    /** Group buys are sold at the group price, from the group's own stock as well. */
    private int maxQuantity() {
        // Example: a SKU stock of 10 and a group left stock of 3 give a limit of 3 for a group buy
        // and 10 for the cart.
        if (groupId == -1) {
            return sku.getStock();
        }
        return Math.min(sku.getStock(), goodsInfo.getGroupon_info().getLeft_stock());
    }

    private void showSku() {
        List<GoodsInfoEntity.SkusBean> skus = goodsInfo.getSkus();
        for (int i = 0; i < skus.size(); i++) {
            TextView specView = (TextView) specLayout.getChildAt(i);
            // Compared by reference, which works because sku is only ever set to an object from
            // this list.
            boolean selected = skus.get(i) == sku;
            specView.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.theme_color : R.color.line_color));
            // The selected label is white on the theme color; the others are black on the line
            // color, or light gray when sold out.
            specView.setTextColor(selected ? Color.WHITE : mContext.getResources().getColor(
                    specView.isEnabled() ? R.color.text_color_black : R.color.gray_light));
        }
        String price = groupId == -1 ? sku.getSale_price() : goodsInfo.getGroupon_info().getPrice();
        priceText.setText("¥ " + price);
        // Shows the same limit that the plus button enforces.
        stockText.setText("库存" + maxQuantity() + "件");
        numText.setText(quantity + "");
    }

    public interface GrouponJoinCallback {
        /**
         * @param product_id the chosen SKU's id
         * @param quantity   how many
         */
        void onConfirm(int product_id, int quantity);
    }
}
