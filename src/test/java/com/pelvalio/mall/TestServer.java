/*
 * Test support. start puts up a MallServer on the default port once per JVM and reuses it while no
 * test has changed a route; answer overrides a route for one test. The server lives in a system
 * property, because the system properties are the only state every class loader shares. await and
 * settle pump Robolectric's main looper until an answer has been handled. login creates a user and
 * token on the server and saves them on the app side.
 */
package com.pelvalio.mall;

import android.os.Looper;

import com.pelvalio.mall.utils.LoginUtil;

import java.io.IOException;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.MallServer;
import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server inside the test JVM, on the port of base_url, with a fresh state for each
 * test; and the wait for the app's answers, which arrive on the main looper.
 */
public final class TestServer {

    /** The JVM-wide key of the server that holds the port. */
    private static final String RUNNING = "mall.test.server";
    /**
     * The server started by this class loader; compared with the JVM-wide one to decide whether it
     * can be reused.
     */
    private static MallServer server;
    /** A test changed a route: the next start makes the server anew. */
    private static boolean changed;

    /**
     * Plain JUnit tests and Robolectric's sandbox load these classes apart, each with its own Store:
     * the server of the other class loader gives up the port to this one's.
     */
    public static void start() throws IOException {
        // The bus is replaced before anything else, so nothing from an earlier test can receive
        // this test's events.
        freshBus();
        Object running = System.getProperties().get(RUNNING);
        // Same instance and unchanged routes: only the Store is reloaded, and the running server
        // keeps the port.
        if (running != null && running == server && !changed) {
            Store.load();
            return;
        }
        if (running != null) {
            try {
                // The other server may come from another class loader, where a cast to this
                // MallServer would fail, so stop is looked up and called by name.
                running.getClass().getMethod("stop").invoke(running);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        server = MallServer.start(MallServer.DEFAULT_PORT);
        changed = false;
        // Recorded JVM-wide so the next start, in either class loader, finds this server and can
        // stop it.
        System.getProperties().put(RUNNING, server);
    }

    /** For this test alone, the server answers path with what handler gives (null: no data). */
    public static void answer(String path, MallServer.Handler handler) {
        // Needs a running server, so start must come first. The route stays changed until the next
        // start replaces the server.
        server.route(path, handler);
        changed = true;
    }

    /** Screens of an earlier test stay registered on the default bus: each test gets a new bus. */
    private static void freshBus() throws IOException {
        try {
            // Clearing the private defaultInstance makes the next call for the default bus build a
            // new one with no subscribers.
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    /** Runs the main looper until the condition holds (at most about five seconds). */
    public static void await(BooleanSupplier condition) {
        // At most 500 rounds of idling plus a 10ms sleep each, about five seconds in all. The loop
        // stops as soon as the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A condition still false after the last round fails the test with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Until every request of the app has been answered and handled: a late answer would otherwise
     * reach the next test's start.
     */
    public static void settle() {
        // ApiClient's private static CLIENT is read by reflection, so its dispatcher can show
        // whether requests are still running.
        okhttp3.OkHttpClient client = org.robolectric.util.ReflectionHelpers.getStaticField(
                com.pelvalio.mall.http.ApiClient.class, "CLIENT");
        // An answer handled may ask again (a cart change reloads the count).
        do {
            // After the calls finish, their callbacks may still wait on the main looper; the idle
            // below runs them, and any new request they start sends the loop round again.
            await(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() > 0);
    }

    /** A user of the server, logged in on the app's side as a login would leave it. */
    public static Store.User login(String mobile) {
        // The user gets a fresh id from the Store and the fixed password 123456, with the mobile
        // number doubling as the user name.
        Store.User user = new Store.User();
        user.id = Store.nextId();
        user.mobile = mobile;
        user.password = "123456";
        user.username = mobile;
        user.imToken = "";
        Store.users.put(user.id, user);
        // A random token, mapped to the user on the server and saved by the app, so the app's
        // requests are seen as this user's and isLogin is true.
        String token = UUID.randomUUID().toString();
        Store.tokens.put(token, user.id);
        LoginUtil.saveLogin(token, user.id, "");
        return user;
    }
}
