package com.torterex.kewuyou.modules.main.info;

import java.util.List;

/**
 * Response of the customer list: error code, message, alert text, the total number of customers
 * (an integer string) and one page of customers.
 */
public class CustomerListData {
    private String errcode;
    private String errmsg;
    private String alert;
    private String total;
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

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One customer row: id, name, avatar, member level text, total spent, visit count, stored
     * balance ("0" when none) and when the customer was added.
     */
    public static class ListBean {
        private String customer_id;
        private String name;
        private String head_pic_url;
        private String vip_info;
        private String consume_sum;
        private String consume_times;
        private String amount;
        private String create_time;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getName() {
            return name;
        }

        public String getHead_pic_url() {
            return head_pic_url;
        }

        public String getVip_info() {
            return vip_info;
        }

        public String getConsume_sum() {
            return consume_sum;
        }

        public String getConsume_times() {
            return consume_times;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
