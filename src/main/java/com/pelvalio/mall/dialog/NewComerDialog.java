/*
 * Shows the new-comer coupons in a list inside an AppCompatDialog. The constructor sets up the
 * layout and the close button, and setData can be called again to replace the rows. Tapping a
 * row's receive button reports that coupon's id and leaves the dialog open.
 */
package com.pelvalio.mall.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.NewComerEntity;

/**
 * The new-comer gift: its coupons, each with a button that hands the coupon's id to the listener.
 */
public class NewComerDialog extends AppCompatDialog {

    public interface OnCouponListener {
        void onReceive(int id);
    }

    private final LinearLayout couponList;
    private OnCouponListener onCouponListener;

    public NewComerDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_new_comer);
        couponList = findViewById(R.id.ll_new_comer_coupons);
        findViewById(R.id.tv_new_comer_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(NewComerEntity entity) {
        // Old rows are removed first, so repeated calls replace rather than append; a null entity
        // or a null list leaves the list empty.
        couponList.removeAllViews();
        if (entity == null || entity.getList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final NewComerEntity.CouponBean coupon : entity.getList()) {
            // Inflating against couponList without attaching applies the row layout's own size
            // params; addView attaches the row below.
            View row = inflater.inflate(R.layout.item_new_comer_coupon, couponList, false);
            ((TextView) row.findViewById(R.id.tv_coupon_title)).setText(coupon.getTitle());
            ((TextView) row.findViewById(R.id.tv_coupon_rule)).setText(coupon.getRule());
            row.findViewById(R.id.tv_coupon_receive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so the listener may be set after setData.
                    if (onCouponListener != null) {
                        onCouponListener.onReceive(coupon.getId());
                    }
                }
            });
            couponList.addView(row);
        }
    }

    public void setOnCouponListener(OnCouponListener listener) {
        this.onCouponListener = listener;
    }
}
