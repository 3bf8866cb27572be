/*
 * Holds relative API paths under Url; SAVE_ACCOUNT takes its value from ApiUrls.User, so both
 * names give the same path.
 */
package com.pelvalio.mall.base;

public class Constants {

    public static class Url {
        public static final String MY_INTEGRAL = "api/point/list";
        public static final String EXCHANGE_RECORD = "api/point/exchange_record";
        public static final String SAVE_ACCOUNT = ApiUrls.User.SAVE_ACCOUNT;
    }
}
