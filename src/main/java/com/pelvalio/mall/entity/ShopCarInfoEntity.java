/*
 * Wraps the single deliver_msg text sent by the server.
 */
package com.pelvalio.mall.entity;

public class ShopCarInfoEntity {

    private String deliver_msg;

    public String getDeliver_msg() {
        return deliver_msg;
    }
}
