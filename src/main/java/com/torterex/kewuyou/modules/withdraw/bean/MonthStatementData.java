/*
 * Holds one page of monthly sums plus the status strings. Each field is a string that the setter
 * stores unchanged. Unset fields are null.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text and one page of monthly statement sums.
 */
public class MonthStatementData {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * getList returns the stored reference, not a copy, and it is null until set.
     */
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One month: its date, the balance, money in, money out and fees.
     */
    public static class ListBean {
        /**
         * Kept exactly as received. The bean neither parses nor checks the date.
         */
        private String date;
        /**
         * Amounts are held as text, so summing them means parsing first. BigDecimal keeps cents
         * exact, whereas with double 0.1 + 0.2 gives 0.30000000000000004.
         */
        private String amount;
        private String in_price;
        private String out_price;
        private String fee;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getIn_price() {
            return in_price;
        }

        public void setIn_price(String in_price) {
            this.in_price = in_price;
        }

        public String getOut_price() {
            return out_price;
        }

        public void setOut_price(String out_price) {
            this.out_price = out_price;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }
    }
}
