/*
 * Wraps the id of a remind message returned by the server.
 */
package com.pelvalio.mall.entity;

public class RemindEntity {

    private int remind_message_id;

    public int getRemind_message_id() {
        return remind_message_id;
    }
}
