/*
 * Wraps the full detail of a single statement entry: the status strings and one nested
 * StatementsBean rather than a list. Each value is stored as the string it was set to, with no
 * parsing or checks. Fields stay null until set.
 */
package com.torterex.kewuyou.modules.withdraw.bean;

/**
 * Response with the error code, message, alert text and one statement entry in full.
 */
public class StatementDetail {
    private String errcode;
    private String errmsg;
    private String alert;
    /**
     * A single object, not a list. It is null until set, so check it before calling its getters.
     */
    private StatementsBean statements;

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

    public StatementsBean getStatements() {
        return statements;
    }

    public void setStatements(StatementsBean statements) {
        this.statements = statements;
    }

    /**
     * Type ("收入" or "支出"), amount, status, order number, time, fee, commision, summary and
     * remark of the entry.
     */
    public static class StatementsBean {
        /**
         * Compare it as text. The setter accepts any string, not only the two listed values.
         */
        private String type;
        private String price;
        private String status;
        /**
         * Kept as a string so leading zeros and long digit runs survive. Parsing it to an int
         * would drop a leading zero, as in 0042, and a long run of digits would overflow.
         */
        private String order_no;
        private String create_time;
        /**
         * Fee and commision are strings stored separately from price. A net amount must be
         * computed by parsing them. BigDecimal keeps 10.00 minus 0.10 at exactly 9.90.
         */
        private String fee;
        private String commision;
        /**
         * Stored as received, without trimming or length checks.
         */
        private String resume;
        private String remark;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getCommision() {
            return commision;
        }

        public void setCommision(String commision) {
            this.commision = commision;
        }

        public String getResume() {
            return resume;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
