/*
 * Part of the stand-in server: system texts, version, customer service, feedback, help.
 */
package server;

class SysApi {

    static void register(MallServer s) {
    }
}
