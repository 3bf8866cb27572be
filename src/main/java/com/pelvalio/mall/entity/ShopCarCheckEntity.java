/*
 * Collects the cart rows chosen for settling and records whether all usable rows are chosen. The
 * cart screen fills the list in place, since the field is final and only a getter hands it out.
 */
package com.pelvalio.mall.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart rows checked for settling, filled by the cart screen; not JSON.
 */
public class ShopCarCheckEntity {

    /**
     * Never reassigned; callers clear it and add to this same list.
     */
    private final List<ShopCarEntity.ListBean> list = new ArrayList<>();
    /** True when every usable row is checked. */
    private boolean selAll;

    public List<ShopCarEntity.ListBean> getList() {
        return list;
    }

    public boolean isSelAll() {
        return selAll;
    }

    public void setSelAll(boolean selAll) {
        this.selAll = selAll;
    }

    /**
     * The cart_id of the rows in the list, joined with commas, e.g. "12,15".
     */
    public String getIds() {
        // A comma is put before every id except the first; an empty list gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (ShopCarEntity.ListBean bean : list) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(bean.getCart_id());
        }
        return ids.toString();
    }
}
