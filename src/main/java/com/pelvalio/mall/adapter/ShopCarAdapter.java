/*
 * Binds shopping cart rows and keeps selection on the row beans themselves in is_check, so a
 * checked state survives view recycling. Quantity and delete taps go straight to CartManager,
 * while checkbox changes write the bean and then send a recomputed ShopCarCheckEntity from
 * getCheckedEntity to the CartListener. Items whose is_useable is 0 get a tap-swallowing cover,
 * lose their checkbox and swipe menu, and the first of a run of them carries an invalid-items
 * header. The owner calls notifySelectionChanged to re-report the selection after changing the
 * data elsewhere.
 */
package com.pelvalio.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonlibrary.widget.SwipeMenuLayout;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.ShopCarCheckEntity;
import com.pelvalio.mall.entity.ShopCarEntity;
import com.pelvalio.mall.utils.CartManager;
import com.pelvalio.mall.widget.DeleteTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopCarAdapter extends CommonAdapter<ShopCarEntity.ListBean> {
    /**
     * Holds a single listener that may be null; each call site checks it before use.
     */
    private CartListener  listener;

    public ShopCarAdapter(Context context,  List<ShopCarEntity.ListBean> datas) {
        super(context, R.layout.item_shopcar_include, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShopCarEntity.ListBean listBean, int position) {
        bindItem(holder, listBean, position);
    }

    /**
     * 简单绑定
     */
    protected void bindItem(ViewHolder holder,final ShopCarEntity.ListBean bean, final int position) {
        CheckBox checkBox = holder.getView(R.id.cb_item_shopcar);
        TextView invalid_text = holder.getView(R.id.tv_invalid);
        GlideImageView iv_item_shopcar = holder.getView(R.id.iv_item_shopcar);

        ImageView iv_item_shopcar_up = holder.getView(R.id.iv_item_shopcar_up);
        ImageView iv_item_shopcar_decr = holder.getView(R.id.iv_item_shopcar_decr);
        View cover = holder.getView(R.id.view_item_shopcar_cover);
        LinearLayout ll_invalid = holder.getView(R.id.ll_invalid);
        View view_invalid = holder.getView(R.id.view_invalid);
        TextView tv_item_shopcar_clear = holder.getView(R.id.tv_item_shopcar_clear);
        TextView tv_item_shopcar_num = holder.getView(R.id.tv_item_shopcar_num);
        SwipeMenuLayout swipemenulayout = holder.getView(R.id.swipemenulayout);
        TextView tv_item_shopcar_price = holder.getView(R.id.tv_item_shopcar_price);
        TextView tv_item_shopcar_unit = holder.getView(R.id.tv_item_shopcar_unit);
        TextView tv_item_shopcar_name = holder.getView(R.id.tv_item_shopcar_name);
        DeleteTextView tv_item_shopcar_orgin_price = holder.getView(R.id.tv_item_shopcar_orgin_price);
        TextView tv_item_shopcar_delete = holder.getView(R.id.tv_item_shopcar_delete);
        TextView tvSpec = holder.getView(R.id.tv_item_shopcar_spec);

        tvSpec.setText(bean.getSku_spec());

        // The empty handler makes the cover consume taps, so the controls beneath it in an
        // unusable row do not react.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //覆盖页面后点击无反应
            }
        });
        iv_item_shopcar_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new count is built from the bean's current buy_num, and the bean is not
                // updated here, so the shown number changes only once the data is rebound.
                int newCount = bean.getBuy_num() + 1;
                CartManager.getInstance().changeCount((Activity) mContext,
                        bean.getCart_id(), newCount, null);

            }
        });
        iv_item_shopcar_decr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At a count of one, minus deletes the cart entry instead of going to zero:
                // buy_num 1 calls deleteCart, while buy_num 3 calls changeCount with 2.
                if (bean.getBuy_num() == 1) {
                    CartManager.getInstance().deleteCart((Activity) mContext,
                            bean.getCart_id() + "", true, null);
                    return;
                }

                int newCount = bean.getBuy_num() - 1;
                CartManager.getInstance().changeCount((Activity) mContext,
                        bean.getCart_id(), newCount, null);
            }
        });
        //失效商品
        if (bean.getIs_useable() == 0) {
            // The header shows when this is row 0 or the previous row's is_useable is exactly 1,
            // and is hidden otherwise; usable rows 0 to 2 followed by unusable rows 3 to 5 put the
            // header only on row 3.
            swipemenulayout.setSwipeEnable(false);
            cover.setVisibility(View.VISIBLE);
            invalid_text.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            //只在第一个失效商品上显示失效标题
            if (position != 0 && mDatas.get(position - 1).getIs_useable() != 1) {
                view_invalid.setVisibility(View.GONE);
                ll_invalid.setVisibility(View.GONE);
            } else {
                view_invalid.setVisibility(View.VISIBLE);
                ll_invalid.setVisibility(View.VISIBLE);
            }
        } else {
            // The usable branch resets every view the unusable branch touches, because a recycled
            // holder may come from an unusable row.
            swipemenulayout.setSwipeEnable(true);
            view_invalid.setVisibility(View.GONE);
            cover.setVisibility(View.GONE);
            invalid_text.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            ll_invalid.setVisibility(View.GONE);
        }
        // Checkbox binding follows the visibility set just above, so only usable rows get a
        // checked state and a listener.
        boolean isCheckBoxVisible = checkBox.getVisibility() == View.VISIBLE;
        if (checkBox != null && isCheckBoxVisible) {
            //复用的条目上旧的监听不能被触发
            checkBox.setOnCheckedChangeListener(null);
            // An is_check of 1 checks the box; any other value leaves it unchecked.
            checkBox.setChecked(bean.getIs_check() == 1 ? true : false);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writing the state back into the bean is what lets getCheckedEntity, which
                    // reads mDatas, see the change.
                    if (isChecked) {
                        bean.setIs_check(1);
                    } else {
                        bean.setIs_check(0);
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(getCheckedEntity());
                    }
                }
            });
        }
        // The clear button only forwards to the listener; what clearing does is up to the owner.
        tv_item_shopcar_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClearClick();
                }
            }
        });

        // The texts are built with no rounding, so a sale price of 9.9 shows "¥9.9", and the
        // market price goes to the DeleteTextView in the same form.
        tv_item_shopcar_num.setText(bean.getBuy_num() + "");
        tv_item_shopcar_price.setText("¥" + bean.getSale_price());
        tv_item_shopcar_orgin_price.setDeleteText("¥" + bean.getMarket_price());
        tv_item_shopcar_unit.setText("/" + bean.getUnit());
        tv_item_shopcar_name.setText(bean.getGoods_name());
        iv_item_shopcar.setImageUrl(bean.getImage());
        tv_item_shopcar_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button makes the same deleteCart call as pressing minus at a count of
                // one.
                CartManager.getInstance().deleteCart((Activity) mContext,
                        bean.getCart_id() + "", true, null);
            }
        });
    }

    /**
     * Only usable items count. selAll stays true only if every usable item is checked and at least
     * one is.
     */
    public ShopCarCheckEntity getCheckedEntity() {
        // Walks mDatas once in order. With usable A checked, usable B unchecked and unusable C
        // checked, the list is [A] and selAll is false; when no usable item is checked, or none is
        // usable, the list is empty and selAll is false.
        ShopCarCheckEntity entity = new ShopCarCheckEntity();
        List<ShopCarEntity.ListBean> result = new ArrayList<ShopCarEntity.ListBean>();
        result.clear();
        entity.setSelAll(true);

        for (ShopCarEntity.ListBean item : mDatas) {
            if (item.getIs_useable() != 1) {
                continue;
            }
            if (item.getIs_check() == 1) {
                result.add(item);
            } else {
                entity.setSelAll(false);
            }
        }
        if (result.isEmpty()) {
            entity.setSelAll(false);
        }
        // The entity's own list is cleared and then filled, so it holds only the checked usable
        // items, in data order.
        entity.getList().clear();
        entity.getList().addAll(result);
        return entity;
    }
    /** Reports the checked rows again, after a change made outside the row checkboxes. */
    public void notifySelectionChanged() {
        if (listener != null) {
            listener.onSelectionChanged(getCheckedEntity());
        }
    }

    /************************selection部分**********************************************************************************/

    public void setListener(CartListener listener) {
        // Replaces any earlier listener; passing null stops all callbacks.
        this.listener = listener;
    }

    /**
     * onSelectionChanged gets a newly built entity on each checkbox change and on each
     * notifySelectionChanged call; onClearClick fires from any row's clear button.
     */
    public  interface CartListener {
        public void onSelectionChanged(ShopCarCheckEntity entity);

        public void onClearClick();
    }


}
