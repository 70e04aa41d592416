package com.torterex.kewuyou.component.appUpdate;

/**
 * Response of the version check: error code, message, alert text, the latest version code (a
 * string that parses as an int) and name, what is new in it, and its download URL.
 */
public class Update {
    private String errcode;
    private String errmsg;
    private String alert;
    private String last_version_code;
    private String last_version_name;
    private String info;
    private String down_url;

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

    public String getLast_version_code() {
        return last_version_code;
    }

    public void setLast_version_code(String last_version_code) {
        this.last_version_code = last_version_code;
    }

    public String getLast_version_name() {
        return last_version_name;
    }

    public void setLast_version_name(String last_version_name) {
        this.last_version_name = last_version_name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
}
