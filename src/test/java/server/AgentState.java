package server;

/**
 * For tests in other packages: the agent state of the stand-in server.
 */
public final class AgentState {

    /** The deposit the user has paid and not had back, or null. */
    public static java.math.BigDecimal deposit(Store.User user) {
        return AgentApi.deposits.get(user.id);
    }

    /** As if the user had paid the deposit. */
    public static void depositPaid(Store.User user) {
        AgentApi.Recharge r = new AgentApi.Recharge();
        r.id = Store.nextId();
        r.userId = user.id;
        r.money = new java.math.BigDecimal("1000.00");
        r.paid("wxpay");
    }
}
