package com.torterex.kewuyou.component.share;

/**
 * Response of the share request: error code, message, alert text and what to share. Screens that
 * already hold share data build one themselves and fill info.
 */
public class ShareInfo {
    private String errcode;
    private String errmsg;
    private String alert;
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Title, picture, description and link of one share. desc is the short text given as the last
     * constructor argument.
     */
    public static class InfoBean {
        private String title;
        private String pic_url;
        private String description;
        private String link_url;
        private String desc;

        public InfoBean() {
        }

        public InfoBean(String title, String pic_url, String description, String link_url, String desc) {
            this.title = title;
            this.pic_url = pic_url;
            this.description = description;
            this.link_url = link_url;
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
