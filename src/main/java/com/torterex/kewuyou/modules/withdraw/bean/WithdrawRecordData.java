/*
 * Carries one page of withdraw records as reply fields and a list of nested ListBean rows, with
 * every value kept as text behind plain getters and setters. Unlike the ListBean of WithdrawData,
 * these rows don't implement Parcelable, so they can't be put into an Intent extra as they are.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text and one page of withdraw records.
 */
public class WithdrawRecordData {
    private String errcode;
    private String errmsg;
    private String alert;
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
     * One withdrawal: amount, fee rate, status ("处理中", "成功" or "失败"), the bank card it went to,
     * when it was made and when it is expected to arrive.
     */
    public static class ListBean {
        /**
         * The amount stays a String, so a caller that does arithmetic on it must parse it first
         * and handle text that doesn't parse.
         */
        private String price;
        private String fee;
        /**
         * Status is free text rather than an enum, so a value outside the three listed ones is
         * still stored and passed on unchanged.
         */
        private String status;
        private String bankcard;
        /**
         * The underscored field and getter names are used as they stand.
         */
        private String create_time;
        private String pre_time;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBankcard() {
            return bankcard;
        }

        public void setBankcard(String bankcard) {
            this.bankcard = bankcard;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPre_time() {
            return pre_time;
        }

        public void setPre_time(String pre_time) {
            this.pre_time = pre_time;
        }
    }
}
