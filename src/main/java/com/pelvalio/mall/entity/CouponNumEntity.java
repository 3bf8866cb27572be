/*
 * Carries plain int counters, three for coupons and five for orders, with no logic linking them.
 * Because they are primitives, a counter missing from the response reads as 0, so callers can show
 * each count without a null check.
 */
package com.pelvalio.mall.entity;

/**
 * The user's coupon counts by state and order counts by state.
 */
public class CouponNumEntity {

    private int over_coupon_count;
    private int unuse_coupon_count;
    private int use_coupon_count;
    private int unpay_order_count;
    private int delivery_order_count;
    private int send_order_count;
    private int uncomment_order_count;
    private int refund_order_count;

    public int getOver_coupon_count() {
        return over_coupon_count;
    }

    public int getUnuse_coupon_count() {
        return unuse_coupon_count;
    }

    public int getUse_coupon_count() {
        return use_coupon_count;
    }

    public int getUnpay_order_count() {
        return unpay_order_count;
    }

    public int getDelivery_order_count() {
        return delivery_order_count;
    }

    public int getSend_order_count() {
        return send_order_count;
    }

    public int getUncomment_order_count() {
        return uncomment_order_count;
    }

    public int getRefund_order_count() {
        return refund_order_count;
    }
}
