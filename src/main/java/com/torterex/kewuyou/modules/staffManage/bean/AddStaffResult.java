package com.torterex.kewuyou.modules.staffManage.bean;

/**
 * Response to adding a staff member: error code, message, alert text and the new staff member.
 */
public class AddStaffResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private Staff staff;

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

    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }
}
