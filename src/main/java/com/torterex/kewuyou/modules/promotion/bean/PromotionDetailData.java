package com.torterex.kewuyou.modules.promotion.bean;

import java.util.List;

/**
 * Response of one promotion's detail: error code, message, alert text, the promotion and its
 * statistics figures.
 */
public class PromotionDetailData {
    private String errcode;
    private String errmsg;
    private String alert;
    private Promotion detail;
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

    public Promotion getDetail() {
        return detail;
    }

    public void setDetail(Promotion detail) {
        this.detail = detail;
    }

    public List<StatisticsBean> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<StatisticsBean> statistics) {
        this.statistics = statistics;
    }

    /**
     * One figure of the statistics grid: its name and value (a string that may parse as a number),
     * as in the index statistics.
     */
    public static class StatisticsBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
