/*
 * Holds the login result. The tokens stay null and userId stays 0 when a key is missing.
 */
package com.pelvalio.mall.entity;

public class LoginUserEntity {

    private String accessToken;
    private int userId;
    private String im_token;

    public String getAccessToken() {
        return accessToken;
    }

    public int getUserId() {
        return userId;
    }

    public String getIm_token() {
        return im_token;
    }
}
