/*
 * Holds the user's points figures and one page of the points ledger as sent by the server. The
 * fields are filled by name from the server's JSON, so renaming one stops it from being read.
 */
package com.pelvalio.mall.entity;

import java.util.List;

/**
 * The user's points (通宝): totals and one page of the ledger.
 */
public class MyIntegralEntity {

    /**
     * The current balance; total_point, used_point and save_point are separate figures from the
     * server, not computed from the list.
     */
    private int point;
    private int total_point;
    private int used_point;
    private int save_point;
    private List<ListBean> list;

    public int getPoint() {
        return point;
    }

    public int getTotal_point() {
        return total_point;
    }

    public int getUsed_point() {
        return used_point;
    }

    public int getSave_point() {
        return save_point;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /** Where the points came from or went, as text. */
        private String type;
        /**
         * Kept as the server's text and never parsed here.
         */
        private String create_time;
        /** 1 the points were added; any other value they were taken. */
        private int inc_or_dec;
        /**
         * The amount as text; whether it was a gain or a loss is read from inc_or_dec.
         */
        private String points;

        public String getType() {
            return type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getInc_or_dec() {
            return inc_or_dec;
        }

        public String getPoints() {
            return points;
        }
    }
}
