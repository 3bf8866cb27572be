/*
 * Forwards a signed Alipay order to PaymentApp and turns its yes-or-no answer into an event on the
 * bus. Screens listening on the bus learn the outcome; the caller does not. One lazily created
 * instance is shared by the app.
 */
package com.pelvalio.mall.util;

import android.app.Activity;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;

import payment.PaymentApp;

/**
 * Hands the server's signed Alipay order to the payment app; the answer is event 2 (paid) or
 * 3 (not paid). Whether the order is paid is then asked of the server.
 */
public class AliPayHelper {

    private static AliPayHelper instance;

    public static AliPayHelper getInstance() {
        if (instance == null) {
            instance = new AliPayHelper();
        }
        return instance;
    }

    public void pay(Activity activity, String signedOrder) {
        PaymentApp.pay(signedOrder, new PaymentApp.Callback() {
            @Override
            public void onResult(boolean paid) {
                // The outcome is published, not returned, so a listener for events 2 and 3 must
                // already be registered when the payment app answers.
                EventBusUtil.post(new EventMessage(paid ? 2 : 3));
            }
        });
    }
}
