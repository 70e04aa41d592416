/*
 * Mutable holder with a getter and setter for each field. A field the reply does not fill stays
 * null, stafflist included, so callers check the list before iterating it.
 */
package com.torterex.kewuyou.modules.staffManage.bean;

import java.util.List;

/**
 * Response with the error code, message, alert text and the shop's staff.
 */
public class StaffListData {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * Entries are the same Parcelable Staff type that is passed between screens, so each can be
     * put in an intent as it stands.
     */
    private List<Staff> stafflist;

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

    public List<Staff> getStafflist() {
        return stafflist;
    }

    public void setStafflist(List<Staff> stafflist) {
        this.stafflist = stafflist;
    }
}
