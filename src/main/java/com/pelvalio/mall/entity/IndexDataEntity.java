/*
 * Models the home page response as four independent sections, each with its own nested holder
 * types. Many of these share names such as GoodsBean or ListBean across enclosing classes, so
 * references must be qualified by the outer class. The flash-sale section splits its sessions into
 * two lists paired by index instead of one list of objects. Only getters exist, and everything is
 * filled by deserialisation.
 */
package com.pelvalio.mall.entity;

import java.util.List;

/**
 * The home page: the draw banner, group buys, features and flash-sale sessions.
 */
public class IndexDataEntity {

    /** Null when there is no draw. */
    private DrawInfoBean draw_info;
    /**
     * Has no null note like the draw and flash-sale fields, but as an object it still reads as
     * null when the key is missing.
     */
    private GrouponInfoBean groupon_info;
    private List<FeatureListBean> feature_list;
    /** Null when there is no flash sale. */
    private SeckillInfoBean seckill_info;

    public DrawInfoBean getDraw_info() {
        return draw_info;
    }

    public GrouponInfoBean getGroupon_info() {
        return groupon_info;
    }

    public List<FeatureListBean> getFeature_list() {
        return feature_list;
    }

    public SeckillInfoBean getSeckill_info() {
        return seckill_info;
    }

    /**
     * A banner image string paired with a link string, both used as received.
     */
    public static class DrawInfoBean {

        private String link_url;
        private String banner;

        public String getLink_url() {
            return link_url;
        }

        public String getBanner() {
            return banner;
        }
    }

    public static class GrouponInfoBean {

        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * Group-buy goods on the home page carry only an id, name, image and one price, far fewer
         * fields than the group buy on the detail page.
         */
        public static class ListBeanX {

            private int goods_id;
            private String name;
            private String image;
            private String sale_price;

            public int getGoods_id() {
                return goods_id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getSale_price() {
                return sale_price;
            }
        }
    }

    public static class FeatureListBean {

        /**
         * A string here, while the goods ids elsewhere in this class are ints.
         */
        private String feature_id;
        private String image;
        private List<GoodsBean> goods;

        public String getFeature_id() {
            return feature_id;
        }

        public String getImage() {
            return image;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * Carries display fields only: text, image, the two string prices and tag names.
         */
        public static class GoodsBean {

            private String name;
            private String shot_desc;
            private String image;
            private String sale_price;
            private String market_price;
            private List<TagsBeanXX> tags;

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

            public List<TagsBeanXX> getTags() {
                return tags;
            }

            public static class TagsBeanXX {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }

    /**
     * config and seckill_list run in parallel: entry i of each is the same session.
     */
    public static class SeckillInfoBean {

        /**
         * Read entry i of config together with entry i of seckill_list. If the lists differ in
         * length, only indices below the shorter size pair up. For example, with three sessions, a
         * config.get(1).getStatus() of 2 marks the second session as not started, and
         * seckill_list.get(1) holds that session's goods.
         */
        private List<ConfigBean> config;
        private List<SeckillListBean> seckill_list;

        public List<ConfigBean> getConfig() {
            return config;
        }

        public List<SeckillListBean> getSeckill_list() {
            return seckill_list;
        }

        public static class ConfigBean {

            /** 1 running, 2 not started yet, any other value sold out / over. */
            private int status;
            /** The session's label, e.g. its start time. */
            private String config;
            /** Seconds left on the countdown shown for the session. */
            private int remain_time;

            public int getStatus() {
                return status;
            }

            public String getConfig() {
                return config;
            }

            public int getRemain_time() {
                return remain_time;
            }
        }

        public static class SeckillListBean {

            /**
             * An int id for the session, kept in addition to the index-based pairing with config.
             */
            private int time_id;
            private SeckillBean seckill;

            public int getTime_id() {
                return time_id;
            }

            public SeckillBean getSeckill() {
                return seckill;
            }

            /**
             * An extra wrapper level: the goods sit at getSeckill().getList(), and each step can
             * be null when keys are missing.
             */
            public static class SeckillBean {

                private List<ListBean> list;

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * Flash-sale tiles carry only an id, an image and the two prices.
                 */
                public static class ListBean {

                    private int goods_id;
                    private String image;
                    private String sale_price;
                    private String market_price;

                    public int getGoods_id() {
                        return goods_id;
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
        }
    }
}
