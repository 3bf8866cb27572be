/*
 * Keeps the login state in the private "user" preferences. save writes the token, user id and IM
 * token in one edit, clear removes those three, and the customer-service id is set and read on its
 * own. The getters fall back to an empty string or 0 when nothing is stored, so callers see "" or
 * 0 rather than null.
 */
package com.pelvalio.mall.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login store: the token the server gave at login, the user id, the IM token and the
 * customer-service account id. LoginUtil holds the rules around it.
 */
public class UserManager {

    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";
    private static final String IM_TOKEN = "im_token";
    private static final String KEFU_ID = "kefu_id";

    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Looked up through App on each call, so this class holds no Context of its own.
     */
    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return prefs().getString(TOKEN, "");
    }

    public int getUserId() {
        return prefs().getInt(USER_ID, 0);
    }

    public String getImToken() {
        return prefs().getString(IM_TOKEN, "");
    }

    public void save(String token, int userId, String imToken) {
        // apply updates the in-memory values at once and writes the file in the background, so an
        // immediate getToken already sees the new token.
        prefs().edit().putString(TOKEN, token).putInt(USER_ID, userId).putString(IM_TOKEN, imToken).apply();
    }

    /** Logging out keeps the customer-service id, which belongs to the shop, not the user. */
    public void clear() {
        prefs().edit().remove(TOKEN).remove(USER_ID).remove(IM_TOKEN).apply();
    }

    public String getKefuId() {
        return prefs().getString(KEFU_ID, "");
    }

    public void setKefuId(String kefuId) {
        prefs().edit().putString(KEFU_ID, kefuId).apply();
    }
}
