package com.torterex.kewuyou.modules.main.info;

import java.util.List;

/**
 * Response of the home page: error code, message, alert text, whether the account still has to
 * register a shop (need_shop, "N" when not), the function tiles and the statistics figures.
 */
public class IndexData {
    private String errcode;
    private String errmsg;
    private String alert;
    private String need_shop;
    private List<FunctionlistBean> functionlist;
    private List<StatisticsBean> statistics;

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

    public String getNeed_shop() {
        return need_shop;
    }

    public List<FunctionlistBean> getFunctionlist() {
        return functionlist;
    }

    public List<StatisticsBean> getStatistics() {
        return statistics;
    }

    /**
     * One function tile: icon URL, name, the value shown under it and the link it opens.
     */
    public static class FunctionlistBean {
        private String name;
        private String pic_url;
        private String value;
        private String link_url;

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getValue() {
            return value;
        }

        public String getLink_url() {
            return link_url;
        }
    }

    /**
     * One figure: its name, its value (an integer or decimal string) and the link it opens.
     */
    public static class StatisticsBean {
        private String name;
        private String value;
        private String link_url;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
