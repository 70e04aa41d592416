package com.torterex.kewuyou.modules.memberLevel.bean;

import java.util.List;

/**
 * Response of a level creation: error code, message, alert text and the levels, the new one last.
 */
public class AddLevelResult {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<Level> list;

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

    public List<Level> getList() {
        return list;
    }
}
