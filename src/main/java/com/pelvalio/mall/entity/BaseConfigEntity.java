/*
 * Holds the customer-service IM account id from the base configuration.
 */
package com.pelvalio.mall.entity;

public class BaseConfigEntity {

    private String im_kefu_id;

    public String getIm_kefu_id() {
        return im_kefu_id;
    }
}
