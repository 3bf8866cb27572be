/*
 * Lists the rows of the user's cart as read from the server. ShopCarCheckEntity gathers the rows
 * chosen for settling and joins their cart_id values.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class ShopCarEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * The row's id in the cart; ShopCarCheckEntity.getIds joins these for the chosen rows.
         */
        private int cart_id;
        private String goods_name;
        private String image;
        private String sku_spec;
        /**
         * Both prices stay as the server's text; nothing here compares them or computes a total.
         */
        private String sale_price;
        private String market_price;
        private String unit;
        /**
         * The quantity of this row.
         */
        private int buy_num;
        /** 1 the goods can be bought; 0 it is no longer available. */
        private int is_useable;
        /** 1 checked for settling, 0 not. */
        private int is_check;

        public int getCart_id() {
            return cart_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImage() {
            return image;
        }

        public String getSku_spec() {
            return sku_spec;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getUnit() {
            return unit;
        }

        public int getBuy_num() {
            return buy_num;
        }

        public int getIs_useable() {
            return is_useable;
        }

        public int getIs_check() {
            return is_check;
        }

        /**
         * The only setter, so the check state can change on the client while the other fields keep
         * what the server sent.
         */
        public void setIs_check(int is_check) {
            this.is_check = is_check;
        }
    }
}
