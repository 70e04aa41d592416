package com.torterex.kewuyou.modules.tag.bean;

import java.util.List;

/**
 * Response of the customers carrying one tag: error code, message, alert text and those customers.
 */
public class TagCustomerData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<CustomerlistBean> customerlist;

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

    public List<CustomerlistBean> getCustomerlist() {
        return customerlist;
    }

    /**
     * One customer: id, name and avatar URL.
     */
    public static class CustomerlistBean {
        private String customer_id;
        private String name;
        private String pic_url;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
