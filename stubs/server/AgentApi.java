/*
 * Part of the stand-in server: agent deposit, application, review, quit.
 */
package server;

class AgentApi {

    static void register(MallServer s) {
    }
}
