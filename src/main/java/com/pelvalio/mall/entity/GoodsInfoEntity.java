/*
 * Holds everything the goods detail page needs: identity, prices and stock, the user's favourite
 * and reminder records, share data, images, badges, the latest evaluation, the optional flash sale
 * and group buy, the detail blocks and the specifications. Almost all of it is read-only after
 * deserialisation. Only favorite_id and remind_message_id have setters, so the page can record a
 * favourite or reminder it has just made or cleared without fetching the goods again. The nested
 * types are small holders, and the group buy reuses EvaluateBean.UserBean for the person who
 * started it.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class GoodsInfoEntity {

    private int id;
    private String name;
    private String shot_desc;
    /**
     * These are the goods-level price and stock. Each SkusBean carries its own sale_price and
     * stock, and nothing in this class keeps the two levels in agreement.
     */
    private String sale_price;
    private String market_price;
    private int left_stock;
    /** The user's favourite record for this goods; 0 when not collected. */
    private int favorite_id;
    /** The user's arrival reminder for this goods; 0 when none. */
    private int remind_message_id;
    /** Above 0 for a group-buy goods. */
    private int is_groupon;
    /** Above 0 for a flash-sale goods. */
    private int is_timing;
    private String share_title;
    private String share_desc;
    private String share_pic;
    private String share_url;
    private List<ImagesBean> images;
    private List<TagsBean> tags;
    private List<TraitInfoBean> trait_info;
    /**
     * A string rather than an int, so it is shown as received without conversion.
     */
    private String evaluate_count;
    /** The latest evaluation; null when there is none. */
    private EvaluateBean evaluate;
    /** The flash sale; null when the goods is not in one. */
    private ActivityInfoBean activity_info;
    /** The group buy; null when the goods has none. */
    private GrouponInfoBean groupon_info;
    private List<AppDescBean> app_desc;
    /** The goods' specifications, each with its own price and stock. */
    private List<SkusBean> skus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShot_desc() {
        return shot_desc;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public int getLeft_stock() {
        return left_stock;
    }

    public int getFavorite_id() {
        return favorite_id;
    }

    /**
     * Updates the favourite state in memory. Setting 0 marks the goods as not collected again. A
     * CollectSuccessEntity id is a String and would need parsing to int before it is stored here.
     */
    public void setFavorite_id(int favorite_id) {
        this.favorite_id = favorite_id;
    }

    public int getRemind_message_id() {
        return remind_message_id;
    }

    /**
     * Follows the same pattern for the arrival reminder: a non-zero id means a reminder exists,
     * and writing 0 clears it in this object only.
     */
    public void setRemind_message_id(int remind_message_id) {
        this.remind_message_id = remind_message_id;
    }

    public int getIs_groupon() {
        return is_groupon;
    }

    public int getIs_timing() {
        return is_timing;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public List<TraitInfoBean> getTrait_info() {
        return trait_info;
    }

    public String getEvaluate_count() {
        return evaluate_count;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public ActivityInfoBean getActivity_info() {
        return activity_info;
    }

    public GrouponInfoBean getGroupon_info() {
        return groupon_info;
    }

    public List<AppDescBean> getApp_desc() {
        return app_desc;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    /**
     * One specification that can be bought. Its stock is counted on its own, so with specs holding
     * 4 and 6 units, 5 of the first exceeds its stock even though 10 exist across both.
     */
    public static class SkusBean {

        /** The product_id of the cart and the sku_id of an order. */
        private int id;
        private String spec;
        private String sale_price;
        private int stock;

        public int getId() {
            return id;
        }

        public String getSpec() {
            return spec;
        }

        public String getSale_price() {
            return sale_price;
        }

        public int getStock() {
            return stock;
        }
    }

    public static class ImagesBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class TagsBean {

        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * A trust badge shown under the price (icon and text).
     */
    public static class TraitInfoBean {

        private String image;
        private String name;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }

    public static class EvaluateBean {

        private UserBean user;
        private String create_time;
        private String content;

        public UserBean getUser() {
            return user;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        /**
         * Shared by the evaluation author and the group-buy starter, so a field added here appears
         * in both places.
         */
        public static class UserBean {

            private String username;
            private String avatar;

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }

    /**
     * Present only during a flash sale. show_time counts down in seconds, so 3725 means 1 h 2 min
     * 5 s remaining.
     */
    public static class ActivityInfoBean {

        /** Seconds until the flash sale ends. */
        private int show_time;
        /** The share of stock left, as a fraction: "0.375" is 37.5%. */
        private String left_rate;

        public int getShow_time() {
            return show_time;
        }

        public String getLeft_rate() {
            return left_rate;
        }
    }

    /**
     * Carries its own price and left_stock beside the goods-level ones, so the two prices can
     * differ. groupon_count is a separate number from the size of groupon_list, and nothing here
     * ties them together.
     */
    public static class GrouponInfoBean {

        private String price;
        private int left_stock;
        private int groupon_count;
        /** The groups now open for this goods. */
        private List<GrouponListBean> groupon_list;

        public String getPrice() {
            return price;
        }

        public int getLeft_stock() {
            return left_stock;
        }

        public int getGroupon_count() {
            return groupon_count;
        }

        public List<GrouponListBean> getGroupon_list() {
            return groupon_list;
        }

        /**
         * One open group. Its starter reuses EvaluateBean.UserBean, so only a username and avatar
         * are available for that person, while participate_user lists the avatars of everyone
         * taking part.
         */
        public static class GrouponListBean {

            /** The group record's id, sent to join this group. */
            private int id;
            /** The user who started the group. */
            private EvaluateBean.UserBean user;
            /** How many more people the group needs. */
            private int left_count;
            /** Seconds until the group closes. */
            private int left_time;
            /** 1 when the user may join; 0 for a group the user started. */
            private int is_able_join_groupon;
            private List<ParticipateUserBean> participate_user;

            public int getId() {
                return id;
            }

            public EvaluateBean.UserBean getUser() {
                return user;
            }

            public int getLeft_count() {
                return left_count;
            }

            public int getLeft_time() {
                return left_time;
            }

            public int getIs_able_join_groupon() {
                return is_able_join_groupon;
            }

            public List<ParticipateUserBean> getParticipate_user() {
                return participate_user;
            }

            /**
             * Carries only an avatar and the master flag, which is enough to draw a row of member
             * faces with the starter picked out.
             */
            public static class ParticipateUserBean {

                /** 1 for the user who started the group. */
                private int is_master;
                private String avatar;

                public int getIs_master() {
                    return is_master;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }

    /**
     * One block of the detail text: a text block, or (when text is empty) an image block.
     */
    public static class AppDescBean {

        /**
         * Callers decide what kind of block this is from text alone, so image is read only after
         * text is found empty. A missing text key reads as null, not as an empty string, and needs
         * the same treatment.
         */
        private String text;
        private ImageBean image;

        public String getText() {
            return text;
        }

        public ImageBean getImage() {
            return image;
        }

        public static class ImageBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
