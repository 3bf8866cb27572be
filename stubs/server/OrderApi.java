/*
 * Part of the stand-in server: checkout: order pricing, orders, payment results, coupons, addresses.
 */
package server;

class OrderApi {

    static void register(MallServer s) {
    }
}
