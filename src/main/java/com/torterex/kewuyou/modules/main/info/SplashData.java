package com.torterex.kewuyou.modules.main.info;

/**
 * Response of the start-up call: error code, message, alert text and the URL of the picture shown
 * at start.
 */
public class SplashData {
    private String errcode;
    private String errmsg;
    private String alert;
    private String pic_url;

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

    public String getPic_url() {
        return pic_url;
    }
}
