/*
 * Forwards WeChat Pay parameters from the server to PaymentApp and turns its yes-or-no answer into
 * an event on the bus. Listeners, not the caller, learn the outcome. One lazily created instance
 * is shared by the app.
 */
package com.pelvalio.mall.util;

import android.app.Activity;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.pelvalio.mall.entity.PayParamsEntity;

import payment.PaymentApp;

/**
 * Hands the server's WeChat Pay parameters to the payment app; the answer is event 1 (paid) or
 * 3 (not paid). Whether the order is paid is then asked of the server.
 */
public class WxPayHelper {

    private static WxPayHelper instance;

    public static WxPayHelper getInstance() {
        if (instance == null) {
            instance = new WxPayHelper();
        }
        return instance;
    }

    public void pay(Activity activity, PayParamsEntity params) {
        // Only the sign string nested inside the parameters' sign object reaches PaymentApp;
        // nothing else in PayParamsEntity is read here.
        PaymentApp.pay(params.getSign().getSign(), new PaymentApp.Callback() {
            @Override
            public void onResult(boolean paid) {
                EventBusUtil.post(new EventMessage(paid ? 1 : 3));
            }
        });
    }
}
