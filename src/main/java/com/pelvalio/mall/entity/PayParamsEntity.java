/*
 * Nests the signed order string one level deep, so callers read getSign().getSign(); a missing
 * sign object gives null at the first step.
 */
package com.pelvalio.mall.entity;

/**
 * Parameters for the payment app. The whole object goes to WxPayHelper; AliPayHelper gets
 * sign.sign, the signed order string.
 */
public class PayParamsEntity {

    private SignBean sign;

    public SignBean getSign() {
        return sign;
    }

    public static class SignBean {

        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
