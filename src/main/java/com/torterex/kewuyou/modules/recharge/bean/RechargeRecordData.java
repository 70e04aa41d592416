package com.torterex.kewuyou.modules.recharge.bean;

import java.util.List;

/**
 * Response of the recharge records: error code, message, alert text, the takings of today and this
 * month and one page of records.
 */
public class RechargeRecordData {
    private String errcode;
    private String errmsg;
    private String alert;
    private TotalBean total;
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

    public TotalBean getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Recharge takings of today and of this month.
     */
    public static class TotalBean {
        private String today;
        private String month;

        public String getToday() {
            return today;
        }

        public String getMonth() {
            return month;
        }
    }

    /**
     * One recharge: order number, amount, the customer's name, phone, avatar URL and balance after
     * it, day (yyyy-MM-dd), time and that day's takings.
     */
    public static class ListBean {
        private String no;
        private String price;
        private String customer_name;
        private String customer_tel;
        private String customer_pic_url;
        private String customer_amount;
        private String date;
        private String time;
        private String sum_today;

        public String getNo() {
            return no;
        }

        public String getPrice() {
            return price;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_tel() {
            return customer_tel;
        }

        public String getCustomer_pic_url() {
            return customer_pic_url;
        }

        public String getCustomer_amount() {
            return customer_amount;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getSum_today() {
            return sum_today;
        }
    }
}
