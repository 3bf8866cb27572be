/*
 * Lists the user's payout accounts, each either an Alipay account or a bank card; the type code
 * decides which of the fields apply.
 */
package com.pelvalio.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's payout accounts.
 */
public class ZhListEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable so one account can be passed whole to another screen through an Intent extra.
     */
    public static class ListBean implements Serializable {

        /**
         * The server's id for the account, which tells accounts apart.
         */
        private int id;
        /** 1 Alipay, 2 bank card. */
        private int type;
        /** The Alipay account or the card number. */
        private String bank_code;
        /** The account holder. */
        private String bank_person;
        /** The bank (bank cards only). */
        private String bank_name;
        /** The branch the card was opened at (bank cards only). */
        private String bank_open;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getBank_code() {
            return bank_code;
        }

        public String getBank_person() {
            return bank_person;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_open() {
            return bank_open;
        }
    }
}
