package com.torterex.kewuyou.modules.coupon.bean;

/**
 * Response to adding a grant rule: error code, message, alert text and the rule as attached.
 */
public class AddCouponRuleResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private CouponRule info;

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

    public CouponRule getInfo() {
        return info;
    }

    public void setInfo(CouponRule info) {
        this.info = info;
    }
}
