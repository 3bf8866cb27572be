/*
 * Groups the relative endpoint paths in nested static classes by feature. All of them are
 * compile-time String constants, so Java copies their values into the code that uses them; after a
 * path changes, that code must be recompiled as well. Several nested classes hold aliases of other
 * constants rather than new paths, so two names can lead to one endpoint, and changing the target
 * changes every alias with it.
 */
package com.pelvalio.mall.base;

/**
 * The server's paths, relative to the base URL (string resource base_url).
 */
public class ApiUrls {

    /** The goods id is appended. */
    public static final String GOODS_DETAIL = "api/goods/detail/";
    /**
     * The top-level constants are complete paths used as they are; only GOODS_DETAIL takes a
     * suffix.
     */
    public static final String GOODS_RECOMMEND = "api/goods/recommend";
    public static final String GOODS_EVALUATIONS = "api/goods/evaluations";
    public static final String REMIND_ADD = "api/remind/add";
    public static final String REMIND_CANCEL = "api/remind/cancel";
    /**
     * Agent paths are split: this one is top-level, while the rest sit in ApiPaths.
     */
    public static final String AGENT_APPLY_INFO = "api/agent/apply_info";

    public static class Goods {
        public static final String LIST = "api/goods/list";
        public static final String FEATURE = "api/goods/feature";
        public static final String SECKILL = "api/goods/seckill";
        public static final String GROUPON = "api/goods/groupon";
    }

    public static class Banner {
        public static final String LIST = "api/banner/list";
    }

    public static class Home {
        /**
         * Alias of Banner.LIST, so the home page and the banner code call one endpoint.
         */
        public static final String BANNER_LIST = Banner.LIST;
        public static final String CATEGORY_LIST = "api/category/list";
        public static final String INDEX_DATA = "api/index";
    }

    public static class Cart {
        public static final String LIST = "api/cart/list";
        public static final String ADD = "api/cart/add";
        public static final String CHANGE_NUM = "api/cart/change_num";
        public static final String DELETE = "api/cart/delete";
        public static final String CART_INFO = "api/cart/info";
    }

    public static class Common {
        public static final String AGREEMENT = "api/common/agreement";
    }

    public static class ConfigUrls {
        public static final String GET_CONFIG = "api/config/get";
    }

    public static class ConfigApiUrls {
        public static final String VERSION_URL = "api/config/version";
    }

    public static class VersionUrls {
        /**
         * Alias of ConfigApiUrls.VERSION_URL. Both are constants, so the cross-reference resolves
         * at compile time.
         */
        public static final String CHECK_VERSION = ConfigApiUrls.VERSION_URL;
    }

    public static class ShopApiUrls {
        public static final String KEFU_CONFIG_URL = "api/config/kefu";
    }

    public static class Urls {
        public static final String aboutUs = "api/config/about";
    }

    public static class Sys {
        public static final String FEEDBACK = "api/sys/feedback";
        public static final String HELP_LIST = "api/sys/help";
    }

    public static class RegisterUrls {
        public static final String SEND_CODE = "api/sms/send";
        public static final String REGISTER = "api/user/register";
    }

    public static class User {
        public static final String LOGIN = "api/user/login";
        /**
         * Alias of RegisterUrls.SEND_CODE: login and registration request codes from one endpoint.
         */
        public static final String SEND_CODE = RegisterUrls.SEND_CODE;
        public static final String RESET_PASSWORD = "api/user/reset_password";
        public static final String CHANGE_PASSWORD = "api/user/change_password";
        public static final String CHANGE_MOBILE = "api/user/change_mobile";
        public static final String PERSONAL_INFO = "api/user/info";
        public static final String SAVE_INFO = "api/user/save_info";
        public static final String MY_EVALUATIONS = "api/user/evaluations";
        /**
         * Wallet paths are split between User and Mine, though all of them start with api/wallet.
         */
        public static final String MY_WALLET = "api/wallet/info";
        public static final String ACCOUNT_LIST = "api/account/list";
        public static final String SAVE_ACCOUNT = "api/account/save";
    }

    public static class UserApiUrls {
        public static final String GET_NEW_COMER_GIFT = "api/coupon/new_comer";
        public static final String RECEIVE_COUPON = "api/coupon/receive";
    }

    public static class Coupon {
        public static final String COUPON_INFO = "api/coupon/info";
        public static final String MY_COUPONS = "api/coupon/mine";
    }

    public static class Favorite {
        public static final String ADD = "api/favorite/add";
        public static final String CANCEL_FAVORITE = "api/favorite/cancel";
        /**
         * CANCEL and CANCEL_FAVORITE are the same path under two names.
         */
        public static final String CANCEL = CANCEL_FAVORITE;
        public static final String FAVORITE_LIST = "api/favorite/list";
    }

    public static class Address {
        public static final String LIST = "api/address/list";
        public static final String SAVE = "api/address/save";
        public static final String DELETE = "api/address/delete";
    }

    public static class Order {
        public static final String LIST = "api/order/list";
        public static final String CONFIRM_RECEIPT = "api/order/confirm_receipt";
        public static final String REPAIR = "api/order/repair";
        /**
         * Grouped with orders but not under api/order; any upload can use it.
         */
        public static final String UPLOAD_FILES = "api/upload";
        public static final String ADD_EVALUATION = "api/order/evaluate";
    }

    public static class OrderApiUrls {
        public static final String CONFIRM_ORDER_INFO = "api/order/confirm_info";
        public static final String CREATE_ORDER = "api/order/create";
        public static final String PAY_PARAMS = "api/pay/params";
        public static final String PAY_RESULT = "api/order/pay_result";
        /**
         * Kept among the order paths, although it reads the latest push entry.
         */
        public static final String PUSH_URL = "api/push/latest";
    }

    public static class Msg {
        public static final String SYSTEM = "api/msg/system";
        public static final String TRADE = "api/msg/trade";
    }

    public static class Mine {
        public static final String WALLET_PROFIT = "api/wallet/profit";
        public static final String WITHDRAW = "api/wallet/withdraw";
        public static final String WITHDRAW_RECORD = "api/wallet/withdraw_record";
    }

    public static class ApiPaths {
        public static final String CREATE_RECHARGE = "api/recharge/create";
        /**
         * Alias of OrderApiUrls.PAY_PARAMS: recharge and order payment share one pay-params
         * endpoint.
         */
        public static final String PAY_PARAMS = OrderApiUrls.PAY_PARAMS;
        public static final String RECHARGE_RESULT = "api/recharge/result";
        public static final String AGENT_INFO = "api/agent/info";
        public static final String AGENT_APPLY = "api/agent/apply";
        public static final String AGENT_QUIT = "api/agent/quit";
    }
}
