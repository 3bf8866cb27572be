/*
 * Applies the server's review to the user's stored application at once, while holding the Store
 * class lock.
 */
package server;

/**
 * For tests in other packages: the agent state of the stand-in server.
 */
public final class AgentState {

    /** The server's decision on the user's application, now rather than after AgentApi.REVIEW_MILLIS. */
    public static void review(Store.User user) {
        synchronized (Store.class) {
            AgentApi.review(AgentApi.applications.get(user.id));
        }
    }
}
