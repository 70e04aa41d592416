package com.torterex.kewuyou.modules.recharge.bean;

import java.util.List;

/**
 * Response of one recharge order: error code, message, alert text, the order and the operations
 * offered.
 */
public class RechargeDetailData {
    private String errcode;
    private String errmsg;
    private String alert;
    private DetailBean detail;
    private List<OperationListBean> operation_list;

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

    public DetailBean getDetail() {
        return detail;
    }

    public List<OperationListBean> getOperation_list() {
        return operation_list;
    }

    /**
     * The recharge: order number, amount paid, amount credited, fee, what the shop receives,
     * payment method and status, creation time.
     */
    public static class DetailBean {
        private String no;
        private String price;
        private String original_price;
        private String fee;
        private String shop_real_price;
        private String pay_method;
        private String pay_status;
        private String create_time;

        public String getNo() {
            return no;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getFee() {
            return fee;
        }

        public String getShop_real_price() {
            return shop_real_price;
        }

        public String getPay_method() {
            return pay_method;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    /**
     * One operation button: its label and the link the request is built from.
     */
    public static class OperationListBean {
        private String name;
        private String link_url;

        public String getName() {
            return name;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
