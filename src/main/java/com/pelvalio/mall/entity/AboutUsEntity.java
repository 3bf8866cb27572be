/*
 * Holds the about-us data as received: site address, company name, phone, introduction and the
 * Android version string, with getters only.
 */
package com.pelvalio.mall.entity;

public class AboutUsEntity {

    private String network;
    private String company_name;
    private String telephone;
    private String introduce;
    private String version_android;

    public String getNetwork() {
        return network;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getVersion_android() {
        return version_android;
    }
}
