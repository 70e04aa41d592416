package com.torterex.kewuyou.modules.staffManage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response with the error code, message, alert text and the staff identities to choose from.
 */
public class StaffIdentityData {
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
     * One staff identity (permission group): id and name. Passed back as a serializable extra.
     */
    public static class ListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
