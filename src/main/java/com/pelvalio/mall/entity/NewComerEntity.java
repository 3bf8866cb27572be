/*
 * Describes the new-comer gift: whether the user already has it and which coupons it holds, each
 * with an id, a title and its rule text.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class NewComerEntity {

    /** 1 the user has already received the new-comer gift. */
    private int is_receive;
    /** The coupons of the gift. */
    private List<CouponBean> list;

    public int getIs_receive() {
        return is_receive;
    }

    public List<CouponBean> getList() {
        return list;
    }

    /**
     * One coupon of the gift; all three fields stay as the server sent them.
     */
    public static class CouponBean {

        private int id;
        private String title;
        private String rule;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRule() {
            return rule;
        }
    }
}
