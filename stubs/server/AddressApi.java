/*
 * Part of the stand-in server: each user's delivery addresses.
 */
package server;

class AddressApi {

    static void register(MallServer s) {
    }
}
