/*
 * Binds each address row: the library calls convert for every row it binds, which passes the
 * holder and bean to bindAddress. That method fills the name, phone and joined address and flags
 * the default address. Taps on the edit button and on the whole row are registered as child
 * clicks, so the owning screen handles them through the adapter's item-child click callback.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.AddressEntity;

import java.util.List;

/**
 * The rows of the address list: AddressEntity.ListBean.
 */
public class AddressListAdapter extends BaseQuickAdapter<AddressEntity.ListBean, BaseViewHolder> {


    public AddressListAdapter(@LayoutRes int layoutResId, @Nullable List<AddressEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity.ListBean item) {
        bindAddress(helper, item);
    }

    protected void bindAddress(BaseViewHolder holder, AddressEntity.ListBean bean) {

        TextView tv_user_name = holder.getView(R.id.tv_user_name);
        TextView tv_mobile = holder.getView(R.id.tv_mobile);
        TextView tv_address = holder.getView(R.id.tv_address);

        // Both ids reach the same item-child click callback, and the clicked view's id tells the
        // edit button from the row.
        holder.addOnClickListener(R.id.tv_edit_address);
        holder.addOnClickListener(R.id.item_addresslist_item);
        tv_user_name.setText(bean.getUsername());
        tv_mobile.setText(bean.getMobile());
        // The parts are joined with no separator, e.g. province "A", city "B", area "C" and street
        // "D" give "ABCD".
        tv_address.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());

        // Both branches are needed because holders are recycled. The default tag's visibility must
        // also be reset for rows that are not the default.
        if (bean.getIs_default() == 1) {
            holder.setGone(R.id.tv_is_default,true);
        } else {
            holder.setGone(R.id.tv_is_default,false);
        }

    }
}
