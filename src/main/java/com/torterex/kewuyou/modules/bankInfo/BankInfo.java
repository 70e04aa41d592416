package com.torterex.kewuyou.modules.bankInfo;

/**
 * One entry of the downloaded bank file (bank.txt): a card number prefix and the id and name of
 * the bank whose cards start with it.
 */
public class BankInfo {
    private String bank_card;
    private String bank_id;
    private String bank_name;

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
