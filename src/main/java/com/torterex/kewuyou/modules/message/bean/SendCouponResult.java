package com.torterex.kewuyou.modules.message.bean;

import java.util.List;

/**
 * Response of sending coupons: error code, message, alert text and the messages stored, one per
 * coupon.
 */
public class SendCouponResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<CustomerMessageListData.ListBean> list;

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

    public List<CustomerMessageListData.ListBean> getList() {
        return list;
    }
}
