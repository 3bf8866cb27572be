/*
 * A list of goods rows, each with its id, name, sale price, sales count and image.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class AssembleEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int goods_id;
        private String name;
        /**
         * Price and sales count stay strings, shown as received rather than used in calculations.
         */
        private String sale_price;
        private String count_sales;
        private String image;

        public int getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getCount_sales() {
            return count_sales;
        }

        public String getImage() {
            return image;
        }
    }
}
