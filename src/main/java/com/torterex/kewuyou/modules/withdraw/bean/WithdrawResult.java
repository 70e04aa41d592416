package com.torterex.kewuyou.modules.withdraw.bean;

/**
 * Response to a withdrawal: error code, message (shown to the user), alert text and the wallet
 * amount left.
 */
public class WithdrawResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private String amount;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
