package com.torterex.kewuyou.modules.randomReduce;

/**
 * Response of the rounding-off setting: error code, message, alert text, the order amount from
 * which it applies and the largest amount taken off (decimal strings).
 */
public class DiscountData {
    private String errcode;
    private String errmsg;
    private String alert;
    private String price;
    private String discount;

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

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }
}
