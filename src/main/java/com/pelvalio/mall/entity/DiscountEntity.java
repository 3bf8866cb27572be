/*
 * Describes one flash-sale session: its status code and the goods on sale in it. Each goods
 * carries both stock counts as ints and the remaining share as a ready-made string. A progress
 * figure can therefore be shown without dividing left_stock by count_stock.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class DiscountEntity {

    /** The session's state: 1 running, 2 not started, 3 ended. */
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int goods_id;
        /**
         * count_stock is the total and left_stock what remains. Nothing here checks that left_rate
         * agrees with them; for 5 left of 20, the matching value would be "0.25".
         */
        private int count_stock;
        private int left_stock;
        /** The share of stock left, as a fraction: "0.375" is 37.5%. */
        private String left_rate;
        private String name;
        private String shot_desc;
        private String image;
        /**
         * Prices stay strings as received; parse them before any comparison or arithmetic.
         */
        private String sale_price;
        private String market_price;

        public int getGoods_id() {
            return goods_id;
        }

        public int getCount_stock() {
            return count_stock;
        }

        public int getLeft_stock() {
            return left_stock;
        }

        public String getLeft_rate() {
            return left_rate;
        }

        public String getName() {
            return name;
        }

        public String getShot_desc() {
            return shot_desc;
        }

        public String getImage() {
            return image;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getMarket_price() {
            return market_price;
        }
    }
}
