/*
 * Carries the profit total and one page of income entries for the period the request asked for.
 */
package com.pelvalio.mall.entity;

import java.util.List;

/**
 * The profit total of the chosen period and one page of its entries.
 */
public class WalletEntity {

    /**
     * A float, unlike the String amounts on each entry, so it can carry binary rounding; for
     * example, 0.1 is held as about 0.10000000149.
     */
    private float total_profit;
    private List<ListBean> list;

    public float getTotal_profit() {
        return total_profit;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One income entry of the wallet. */
    public static class ListBean {

        /** What the money came from, as text. */
        private String type;
        private String create_time;
        /**
         * The entry's amount as the server's text.
         */
        private String money;

        public String getType() {
            return type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }
    }
}
