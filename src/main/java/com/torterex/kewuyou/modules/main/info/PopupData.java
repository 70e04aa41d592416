package com.torterex.kewuyou.modules.main.info;

/**
 * Response of the home pop-up request: error code, message and alert text.
 */
public class PopupData {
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
