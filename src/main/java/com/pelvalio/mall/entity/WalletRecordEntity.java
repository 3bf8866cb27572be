package com.pelvalio.mall.entity;

import java.util.List;

/**
 * The amount withdrawn so far and one page of the withdrawals.
 */
public class WalletRecordEntity {

    private float used_withdraw;
    private List<ListBean> list;

    public float getUsed_withdraw() {
        return used_withdraw;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Nothing reads a row yet: it gets the fields its adapter (WalletRecordAdapter, not yet
     * written) reads.
     */
    public static class ListBean {
    }
}
