/*
 * Checks for a customer service id before opening the chat and shows a toast when none is stored.
 */
package com.pelvalio.mall.helper;

import android.content.Context;
import android.text.TextUtils;

import com.pelvalio.mall.base.UserManager;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.utils.ChatManager;

/**
 * Opens the chat with the shop's customer service: the account whose id MainActivity stored from
 * the shop's configuration, reached with the user's IM token.
 */
public class CustomerServiceHelper {

    public static void openCustomerService(Context context) {
        UserManager userManager = UserManager.getInstance();
        // TextUtils.isEmpty treats null and "" alike, so both end here with a toast and no chat.
        if (TextUtils.isEmpty(userManager.getKefuId())) {
            ToastUtil.show("暂无客服");
            return;
        }
        // The IM token is passed as stored; the id checked above is read again from UserManager.
        ChatManager.getInstance().openChat(context, userManager.getImToken(), userManager.getKefuId());
    }
}
