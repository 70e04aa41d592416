/*
 * Holds only the status strings of a recharge request, with no payload. All three start null, and
 * setters store values unchanged.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

/**
 * Response to a wallet recharge: error code, message and alert text.
 */
public class RechargeResult {
    private String errcode;
    private String errmsg;
    private String alert;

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
}
