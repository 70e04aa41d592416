package com.torterex.kewuyou.modules.table.bean;

import java.util.List;

/**
 * Response of the table list: error code, message, alert text, the tables, the URL of the
 * introduction page (explain) and whether dine-in ordering is open (status, "0" when not yet).
 */
public class TableListData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<Table> list;
    private String explain;
    private String status;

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

    public List<Table> getList() {
        return list;
    }

    public String getExplain() {
        return explain;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
