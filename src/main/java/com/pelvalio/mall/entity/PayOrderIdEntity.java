/*
 * Wraps the single order_id value the server answers with.
 */
package com.pelvalio.mall.entity;

public class PayOrderIdEntity {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
