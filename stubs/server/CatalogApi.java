/*
 * Part of the stand-in server: catalogue: banners, categories, home page, goods lists and detail, favourites, reminders.
 */
package server;

class CatalogApi {

    static void register(MallServer s) {
    }
}
