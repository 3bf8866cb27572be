/*
 * Part of the stand-in server: the me tab: profile, coupon lists and counts, messages, favourites list.
 */
package server;

class MeApi {

    static void register(MallServer s) {
    }
}
