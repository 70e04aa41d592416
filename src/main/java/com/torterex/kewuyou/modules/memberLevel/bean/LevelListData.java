/*
 * Holds a member level list response. Its fields are read and set only through the accessors, and
 * list has a getter but no setter.
 */
package com.torterex.kewuyou.modules.memberLevel.bean;

import java.util.List;

/**
 * Response of the member level list: error code, message, alert text and the levels.
 */
public class LevelListData {
    /**
     * The error code is kept as a string, so compare it as text rather than as a number.
     */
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
