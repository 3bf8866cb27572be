package server;

/**
 * For tests in other packages: the agent state of the stand-in server.
 */
public final class AgentState {

    /** As if the user had paid the deposit. */
    public static void depositPaid(Store.User user) {
        AgentApi.Recharge r = new AgentApi.Recharge();
        r.id = Store.nextId();
        r.userId = user.id;
        r.money = new java.math.BigDecimal("1000.00");
        r.paid("wxpay");
    }

    /** The server's decision on the user's application, now rather than after AgentApi.REVIEW_MILLIS. */
    public static void review(Store.User user) {
        synchronized (Store.class) {
            AgentApi.review(AgentApi.applications.get(user.id));
        }
    }
}
