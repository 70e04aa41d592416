package com.torterex.kewuyou.modules.shopAuth.bean;

/**
 * Response to submitting the shop certification: error code, message (shown to the user) and
 * alert text.
 */
public class ShopAuthResult {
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
