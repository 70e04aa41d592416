/*
 * Plain holder for the result of binding a card, with the new card nested as a BankCard. Every
 * field starts null. Each setter stores its argument unchanged, with no checks, so callers must
 * test for null before reading.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

/**
 * Response to binding a bank card: error code, message, alert text and the new card.
 */
public class AddBardCardResult {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * Stays null until setBankcard is called.
     */
    private BankCard bankcard;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public BankCard getBankcard() {
        return bankcard;
    }

    public void setBankcard(BankCard bankcard) {
        this.bankcard = bankcard;
    }
}
