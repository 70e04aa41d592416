package com.torterex.kewuyou.modules.order.bean;

/**
 * Response of an order operation: error code ("UNPAY" when the order must be paid first), message,
 * alert text and the order with its new status.
 */
public class OrderOperateResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private OrderBean order;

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

    public OrderBean getOrder() {
        return order;
    }

    /**
     * The order after the operation: its status label.
     */
    public static class OrderBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
