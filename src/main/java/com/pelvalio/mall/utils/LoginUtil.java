/*
 * Answers login questions from the token held by UserManager, and stores or clears that token.
 * checkLogin is the gate that other code calls before actions that need an account.
 */
package com.pelvalio.mall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.pelvalio.mall.base.UserManager;

/**
 * Who is logged in. A user is logged in while a token is stored.
 */
public class LoginUtil {

    public static boolean isLogin() {
        // A null or empty token both count as logged out.
        return !TextUtils.isEmpty(UserManager.getInstance().getToken());
    }

    /**
     * The login gate: true when logged in; otherwise asks for login (event 7, answered by
     * MainActivity with the login screen) and returns false.
     */
    public static boolean checkLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        // The event only asks for a login screen. The caller must stop on false and retry the
        // action itself later.
        EventBusUtil.post(new EventMessage(7));
        return false;
    }

    public static int getUserId() {
        return UserManager.getInstance().getUserId();
    }

    public static void saveLogin(String token, int userId, String imToken) {
        // Token, user id and IM token are saved together; after this, isLogin is true as long as
        // the token is not empty.
        UserManager.getInstance().save(token, userId, imToken);
    }

    public static void logout(Context context) {
        UserManager.getInstance().clear();
    }
}
