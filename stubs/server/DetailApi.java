/*
 * Part of the stand-in server: goods detail: detail, recommendations, goods evaluations, favourites, arrival reminders.
 */
package server;

class DetailApi {

    static void register(MallServer s) {
    }
}
