/*
 * Holds a group-send history response as plain strings: errcode, errmsg and alert beside a list of
 * ListBean records, each a bean of string fields with getters and setters and no logic of its own.
 */
package com.torterex.kewuyou.modules.promotion.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text and one page of group-send records.
 */
public class GroupSendRecordData {
    /**
     * A string, not a number, so any comparison against a code has to be textual.
     */
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * Null when never set; getList returns it as is, so callers must check before iterating.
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

    /**
     * Stores the given list itself, not a copy, so later changes to it show through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One group send: title, status ("成功", "失败" or "发送中"), remark, expected and actual number of
     * recipients, and when it was created.
     */
    public static class ListBean {
        private String title;
        private String status;
        private String remark;
        /**
         * Recipient counts are kept as strings; comparing expected with sent needs parsing both
         * first.
         */
        private String expect_people;
        private String sent_people;
        /**
         * Creation time is kept as received text; nothing in this class parses it as a date.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getExpect_people() {
            return expect_people;
        }

        public void setExpect_people(String expect_people) {
            this.expect_people = expect_people;
        }

        public String getSent_people() {
            return sent_people;
        }

        public void setSent_people(String sent_people) {
            this.sent_people = sent_people;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
