/*
 * Carries the wallet's profit figures as strings straight from the server, so they are shown as
 * given and never parsed or added up here.
 */
package com.pelvalio.mall.entity;

public class MyWalletEntity {

    /** The balance that can be withdrawn. */
    private String withdraw_profit;
    private String total_profit;
    private String month_profit;
    private String year_profit;

    public String getWithdraw_profit() {
        return withdraw_profit;
    }

    public String getTotal_profit() {
        return total_profit;
    }

    public String getMonth_profit() {
        return month_profit;
    }

    public String getYear_profit() {
        return year_profit;
    }
}
