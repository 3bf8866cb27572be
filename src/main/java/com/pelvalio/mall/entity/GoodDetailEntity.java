/*
 * Serves only as a container for the CouponBean type, which describes a coupon offered on a goods;
 * the outer class has no fields of its own.
 */
package com.pelvalio.mall.entity;

public class GoodDetailEntity {

    public static class CouponBean {

        private int coupon_id;
        /** 1 cash coupon (discount is the amount); otherwise a rate coupon (rate "0.8" is 8折). */
        private int coupon_type;
        private String title;
        private String desc;
        private String rule;
        /**
         * Both values are strings, and coupon_type decides which of the two applies. Whoever
         * displays the coupon parses that one.
         */
        private String discount;
        private String rate;
        /**
         * The bounds of the claim window, kept as received text; nothing here parses or compares
         * them.
         */
        private String send_start_time;
        private String send_end_time;
        /** 0 can still be claimed; any other value is claimed. */
        private int status;

        public int getCoupon_id() {
            return coupon_id;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getRule() {
            return rule;
        }

        public String getDiscount() {
            return discount;
        }

        public String getRate() {
            return rate;
        }

        public String getSend_start_time() {
            return send_start_time;
        }

        public String getSend_end_time() {
            return send_end_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
