package com.torterex.kewuyou.modules.shopQr;

/**
 * Response of the shop pay QR request: error code, message, alert text and the QR picture URL.
 */
public class ShopQr {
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

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
