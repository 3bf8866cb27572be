/*
 * Holds the agreement text returned by the server.
 */
package com.pelvalio.mall.entity;

public class AgreementEntity {

    private String agreement;

    public String getAgreement() {
        return agreement;
    }
}
