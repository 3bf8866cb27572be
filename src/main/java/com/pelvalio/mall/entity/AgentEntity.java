/*
 * All three values are kept as strings exactly as received, the deposit amount included.
 */
package com.pelvalio.mall.entity;

/**
 * The agent deposit (AGENT_APPLY_INFO answers deposit and deposit_explain; CREATE_RECHARGE answers
 * recharge_id).
 */
public class AgentEntity {

    private String deposit;
    private String deposit_explain;
    private String recharge_id;

    public String getDeposit() {
        return deposit;
    }

    public String getDeposit_explain() {
        return deposit_explain;
    }

    public String getRecharge_id() {
        return recharge_id;
    }
}
