/*
 * Carries an order's payment outcome. It is Serializable, and so is its nested GrouponInfoBean,
 * because the whole object goes into an Intent extra and every field reachable from it must
 * serialize.
 */
package com.pelvalio.mall.entity;

import java.io.Serializable;

/**
 * The payment result of an order; handed on to the order result screens as the "data" extra.
 */
public class ResultEntity implements Serializable {

    /** 1 paid. */
    private int is_pay;
    /** The order's group; set for group-buy orders. */
    private GrouponInfoBean groupon_info;
    /**
     * Both stay as the server's text, for display.
     */
    private String order_no;
    private String real_money;

    public int getIs_pay() {
        return is_pay;
    }

    public GrouponInfoBean getGroupon_info() {
        return groupon_info;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getReal_money() {
        return real_money;
    }

    public static class GrouponInfoBean implements Serializable {

        /** How many more people the group needs; 0 when it is complete. */
        private int left_count;

        public int getLeft_count() {
            return left_count;
        }
    }
}
