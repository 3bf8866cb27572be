/*
 * Models the user's favourites as a three-level tree: a list of entries, each pairing its own
 * favorite_id with the goods it points at, and that goods' tags beneath it. Only getters exist and
 * there are no constructors, so every value comes from deserialising the response. A missing key
 * leaves a list or object null and an int 0, so callers reading getList() or getGoods() must
 * handle null.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class CollectionEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One favourite. favorite_id identifies the record itself, while goods.goods_id is a separate
     * number for the product.
     */
    public static class ListBean {

        private int favorite_id;
        private GoodsBean goods;

        public int getFavorite_id() {
            return favorite_id;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private int goods_id;
            private String name;
            /**
             * Both prices are kept as strings as received, so any arithmetic needs parsing first.
             */
            private String sale_price;
            private String market_price;
            private String image;
            private String shot_desc;
            private List<TagsBean> tags;

            public int getGoods_id() {
                return goods_id;
            }

            public String getName() {
                return name;
            }

            public String getSale_price() {
                return sale_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getImage() {
                return image;
            }

            public String getShot_desc() {
                return shot_desc;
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
}
