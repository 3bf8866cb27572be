/*
 * Holds one page of exchange records, filled by field name from the server's JSON.
 */
package com.pelvalio.mall.entity;

import java.util.List;

/**
 * The points exchange history.
 */
public class RecordEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One exchange of wallet money into points (1:1). */
    public static class ListBean {

        /**
         * cash stays as text while points is an int, so the two are never compared or converted
         * here.
         */
        private String cash;
        private int points;
        private String create_time;

        public String getCash() {
            return cash;
        }

        public int getPoints() {
            return points;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
