/*
 * Part of the stand-in server: the user's orders after checkout: lists, receipt, evaluations, uploads, after-sales.
 */
package server;

class MyOrderApi {

    static void register(MallServer s) {
    }
}
