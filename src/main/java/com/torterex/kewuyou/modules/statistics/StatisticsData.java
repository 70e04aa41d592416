package com.torterex.kewuyou.modules.statistics;

import java.util.List;

/**
 * Response of the statistics request: error code, message, alert text, the takings totals of the
 * last 7, 30 and 90 days, the shop names, and per shop (same order as shops) the three periods' graphs.
 */
public class StatisticsData {
    private String errcode;
    private String errmsg;
    private String alert;
    private List<String> total;
    private List<String> shops;
    private List<List<DataBean>> data;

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

    public List<String> getTotal() {
        return total;
    }

    public void setTotal(List<String> total) {
        this.total = total;
    }

    public List<String> getShops() {
        return shops;
    }

    public void setShops(List<String> shops) {
        this.shops = shops;
    }

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * One period's graph of one shop: the points, the axis maximum and the period total, as strings.
     */
    public static class DataBean {
        private List<String> data;
        private String max;
        private String total;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
