/*
 * Holds the amount withdrawn so far and one page of withdrawals. Each withdrawal names the payout
 * account it went to, with the same type codes ZhListEntity uses.
 */
package com.pelvalio.mall.entity;

import java.util.List;

/**
 * The amount withdrawn so far and one page of the withdrawals.
 */
public class WalletRecordEntity {

    /**
     * A float given as one figure by the server; it is not summed from the page here, whose cash
     * values are text.
     */
    private float used_withdraw;
    private List<ListBean> list;

    public float getUsed_withdraw() {
        return used_withdraw;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One withdrawal and the payout account it went to. */
    public static class ListBean {

        /** 1 Alipay, 2 bank card. */
        private int type;
        private String bank_name;
        /** The Alipay account or the card number. */
        private String bank_code;
        /**
         * The withdrawn amount as text.
         */
        private String cash;
        private String create_time;

        public int getType() {
            return type;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_code() {
            return bank_code;
        }

        public String getCash() {
            return cash;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
