/*
 * A one-field response holder: id is a string and stays null when the key is absent.
 */
package com.pelvalio.mall.entity;

/**
 * The favourite just added; id is its favorite_id.
 */
public class CollectSuccessEntity {

    private String id;

    public String getId() {
        return id;
    }
}
