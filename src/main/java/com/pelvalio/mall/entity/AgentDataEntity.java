/*
 * The agent application as stored: the applicant's personal details, the area applied for, given
 * both as text and as province and city codes, and the reason recorded when it was refused.
 */
package com.pelvalio.mall.entity;

public class AgentDataEntity {

    private String realname;
    private String mobile;
    private String address;
    private String id_card;
    private String company;
    private String apply_area;
    /** 1 male, 2 female, 0 not given. */
    private int sex;
    /**
     * Codes for the applied area, held beside the apply_area text.
     */
    private String province_code;
    private String city_code;
    private String refuse_reason;

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getId_card() {
        return id_card;
    }

    public String getCompany() {
        return company;
    }

    public String getApply_area() {
        return apply_area;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }
}
