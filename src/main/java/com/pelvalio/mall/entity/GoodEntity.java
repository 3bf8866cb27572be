/*
 * Represents a list of goods, optionally under a title. Each goods carries its id, descriptive
 * text, image, string prices, unit, remaining stock and tag names. Only getters exist, so all
 * values come from deserialisation, and missing keys read as null or 0.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class GoodEntity {

    /** The feature's title, in a feature's goods. */
    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int goods_id;
        private String name;
        private String shot_desc;
        private String image;
        private String sale_price;
        private String market_price;
        private String unit;
        /**
         * An int, so a missing stock reads as 0, which cannot be told apart from sold out.
         */
        private int left_stock;
        /**
         * Tags are objects with a single name rather than plain strings; read the text through
         * getName().
         */
        private List<TagsBean> tags;

        public int getGoods_id() {
            return goods_id;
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

        public String getUnit() {
            return unit;
        }

        public int getLeft_stock() {
            return left_stock;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class TagsBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
