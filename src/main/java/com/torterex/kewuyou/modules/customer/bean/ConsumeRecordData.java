package com.torterex.kewuyou.modules.customer.bean;

import java.util.List;

/**
 * Response of one customer's stored-value records: error code, message, alert text, the customer
 * and one page of records.
 */
public class ConsumeRecordData {
    private String errcode;
    private String errmsg;
    private String alert;
    private CustomerBean customer;
    private List<ListBean> list;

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

    public CustomerBean getCustomer() {
        return customer;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The customer: name, avatar URL, phone and stored balance.
     */
    public static class CustomerBean {
        private String name;
        private String head_pic_url;
        private String tel;
        private String wallet;

        public String getName() {
            return name;
        }

        public String getHead_pic_url() {
            return head_pic_url;
        }

        public String getTel() {
            return tel;
        }

        public String getWallet() {
            return wallet;
        }
    }

    /**
     * One record: type (消费 or 充值), amount, balance after it, day (yyyy-MM-dd) and time.
     */
    public static class ListBean {
        private String type;
        private String price;
        private String amount;
        private String create_date;
        private String create_time;

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
