package com.pelvalio.mall.entity;

import java.util.List;

/**
 * The profit total of the chosen period and one page of its entries.
 */
public class WalletEntity {

    private float total_profit;
    private List<ListBean> list;

    public float getTotal_profit() {
        return total_profit;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Nothing reads a row yet: it gets the fields its adapter (MyWalletAdapter, not yet written)
     * reads.
     */
    public static class ListBean {
    }
}
