package com.torterex.kewuyou.modules.tag.bean;

import java.util.List;

/**
 * Response of the tag list: error code, message, alert text and the tags.
 */
public class TagListData {
    private String errcode;
    private String errmsg;
    private String alert;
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

    public List<Tag> getTaglist() {
        return taglist;
    }
}
