/*
 * Stand-in for the customer-service chat of the IM SDK behind the app's ChatManager (an outside
 * service, not part of this project): in place of the chat screen it shows that it is connecting
 * the user (by IM token) to the customer-service account.
 */
package com.pelvalio.mall.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class ChatManager {

    private static ChatManager instance;
    /** The open conversation, null when none is open. */
    private AlertDialog chat;

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /** Opens the conversation of the user with this IM token with the kefu account. */
    public void openChat(Context context, String imToken, String kefuId) {
        chat = new AlertDialog.Builder(context)
                .setTitle("在线客服")
                .setMessage("正在连接客服（" + kefuId + "）…")
                .setPositiveButton("关闭", null)
                .show();
    }

    /** Ends the conversation when the app's main screen goes. */
    public void release() {
        if (chat != null && chat.isShowing()) {
            chat.dismiss();
        }
        chat = null;
    }
}
