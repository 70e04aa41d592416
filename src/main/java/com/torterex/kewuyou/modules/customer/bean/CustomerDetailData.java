package com.torterex.kewuyou.modules.customer.bean;

import com.torterex.kewuyou.modules.tag.bean.Tag;

import java.util.List;

/**
 * Response of one customer's detail: error code, message, alert text, the customer and the
 * customer's tags.
 */
public class CustomerDetailData {
    private String errcode;
    private String errmsg;
    private String alert;
    private CustomerBean customer;
    private List<Tag> taglist;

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

    public List<Tag> getTaglist() {
        return taglist;
    }

    /**
     * The customer: id, name, the name the shop gave the customer, avatar URL, phone, stored
     * balance, total spent, visit count, member level text and when the customer was added.
     */
    public static class CustomerBean {
        private String customer_id;
        private String name;
        private String remark_name;
        private String head_pic_url;
        private String tel;
        private String wallet;
        private String consume_sum;
        private String consume_times;
        private String vip_info;
        private String create_time;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getName() {
            return name;
        }

        public String getRemark_name() {
            return remark_name;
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

        public String getConsume_sum() {
            return consume_sum;
        }

        public String getConsume_times() {
            return consume_times;
        }

        public String getVip_info() {
            return vip_info;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
