/*
 * Holds the user's profile. Only the avatar has a setter, so the avatar can be replaced in this
 * object while the other fields keep what the server sent.
 */
package com.pelvalio.mall.entity;

public class UserEntity {

    private String username;
    private String avatar;
    /**
     * The phone number as text.
     */
    private String mobile;
    /**
     * The agent state; it picks the screen the agent row opens: -1 no deposit paid, 0 deposit paid
     * but no application, 1 application under review, 2 agent, 3 application refused, 4 under
     * review (opens the same screen as 1).
     */
    private int is_agent;
    /** The agent state as text, shown on the agent row. */
    private String status_str;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public String getStatus_str() {
        return status_str;
    }
}
