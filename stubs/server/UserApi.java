/*
 * Part of the stand-in server: accounts: SMS codes, register, login, passwords, profile.
 */
package server;

class UserApi {

    static void register(MallServer s) {
    }
}
