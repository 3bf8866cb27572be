package com.pelvalio.mall.entity;

public class NewComerEntity {

    /** 1 the user has already received the new-comer gift. */
    private int is_receive;

    public int getIs_receive() {
        return is_receive;
    }
}
