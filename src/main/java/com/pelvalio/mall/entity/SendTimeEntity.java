/*
 * Wraps the single value field sent by the server.
 */
package com.pelvalio.mall.entity;

public class SendTimeEntity {

    /** HTML. */
    private String value;

    public String getValue() {
        return value;
    }
}
