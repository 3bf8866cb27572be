/*
 * An immutable value object. All five fields are set once in the constructor and only read
 * afterwards, so a picked account reaches its listeners unchanged.
 */
package com.pelvalio.mall.entity;

/**
 * The payout account picked in the account list, posted as the data of event 29.
 */
public class EventZhEntity {

    private int id;
    /** 1 Alipay, 2 bank card. */
    private int type;
    /** The Alipay account or the card number. */
    private String bank_code;
    private String bank_person;
    private String bank_name;

    /**
     * Stores the arguments as given, without any checks, so callers must pass a type of 1 or 2
     * themselves.
     */
    public EventZhEntity(int id, int type, String bank_code, String bank_person, String bank_name) {
        this.id = id;
        this.type = type;
        this.bank_code = bank_code;
        this.bank_person = bank_person;
        this.bank_name = bank_name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_person() {
        return bank_person;
    }

    public String getBank_name() {
        return bank_name;
    }
}
