/*
 * Models a page of the user's orders, each with its goods, plus nested share and group-buy shapes.
 * The list is filled by field name from the server's JSON. The meanings of status are noted on
 * ListBean. ShareInfoBean is Serializable so it can travel in an Intent or Bundle. GrouponInfoBean
 * holds no fields of its own, only the nested ParticipateUserBean, and neither type is referenced
 * from OrderInfoEntity's own fields.
 */
package com.pelvalio.mall.entity;

import java.io.Serializable;
import java.util.List;

public class OrderInfoEntity {

    /** A page of the user's orders (MyOrderFragment). */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One order: status 0 unpaid, 1 awaiting shipment, 2 awaiting receipt, 3 awaiting evaluation, 4 evaluated. */
    public static class ListBean {

        private String order_id;
        private String order_no;
        private int status;
        /**
         * The amount paid is kept as the server's text rather than a number, so no rounding
         * happens here.
         */
        private String real_money;
        private String create_time;
        /**
         * The goods of this order; buy_num on each is the quantity of that line.
         */
        private List<GoodsBean> goods;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getStatus() {
            return status;
        }

        public String getReal_money() {
            return real_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private String goods_name;
            private String image;
            private int buy_num;

            public String getGoods_name() {
                return goods_name;
            }

            public String getImage() {
                return image;
            }

            public int getBuy_num() {
                return buy_num;
            }
        }
    }

    /**
     * The text, image and link used for sharing; Serializable so the whole object can be put into
     * an Intent extra.
     */
    public static class ShareInfoBean implements Serializable {

        private String share_title;
        private String share_desc;
        private String share_pic;
        private String share_url;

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
    }

    public static class GrouponInfoBean {

        /**
         * One member of a group buy, with an avatar, a name and the time of the record, all kept
         * as text.
         */
        public static class ParticipateUserBean {

            private String avatar;
            private String username;
            private String create_time;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
