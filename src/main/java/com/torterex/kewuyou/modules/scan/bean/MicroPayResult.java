package com.torterex.kewuyou.modules.scan.bean;

/**
 * Response of a card/code payment: error code ("0" paid, "23" waiting for the payer, then polled
 * by order id), message, alert text and the order id.
 */
public class MicroPayResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private String order_id;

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

    public String getOrder_id() {
        return order_id;
    }
}
