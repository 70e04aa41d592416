/*
 * Holds a result as private fields with one getter and one setter each, and no other logic. The
 * error code, message, alert, number and print code are plain strings. The print, order, shop and
 * operation list parts use the nested types of DinnerOrderDetail, so they have the same shape as
 * the matching parts of an order detail. No field has a default, so every getter returns null
 * until its setter has run.
 */
package com.torterex.kewuyou.modules.order.bean;

import java.util.List;

public class DinnerMicroPayResult {

    private String errcode;
    private String errmsg;
    private String alert;
    private String test_str1;
    private String test_str2;
    private String test_str3;
    private String no;
    private String print_code;
    /**
     * These nested types belong to DinnerOrderDetail, so a change to those classes also changes
     * what this result holds.
     */
    private DinnerOrderDetail.PrintBean print;
    private DinnerOrderDetail.OrderBean order;
    private DinnerOrderDetail.ShopBean shop;
    /**
     * Stays null, not an empty list, until setOperation_list is called, so callers must check for
     * null before iterating.
     */
    private List<DinnerOrderDetail.OperationListBean> operation_list;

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

    public String getTest_str1() {
        return test_str1;
    }

    public void setTest_str1(String test_str1) {
        this.test_str1 = test_str1;
    }

    public String getTest_str2() {
        return test_str2;
    }

    public void setTest_str2(String test_str2) {
        this.test_str2 = test_str2;
    }

    public String getTest_str3() {
        return test_str3;
    }

    public void setTest_str3(String test_str3) {
        this.test_str3 = test_str3;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPrint_code() {
        return print_code;
    }

    public void setPrint_code(String print_code) {
        this.print_code = print_code;
    }

    public DinnerOrderDetail.PrintBean getPrint() {
        return print;
    }

    public void setPrint(DinnerOrderDetail.PrintBean print) {
        this.print = print;
    }

    public DinnerOrderDetail.OrderBean getOrder() {
        return order;
    }

    public void setOrder(DinnerOrderDetail.OrderBean order) {
        this.order = order;
    }

    public DinnerOrderDetail.ShopBean getShop() {
        return shop;
    }

    public void setShop(DinnerOrderDetail.ShopBean shop) {
        this.shop = shop;
    }

    public List<DinnerOrderDetail.OperationListBean> getOperation_list() {
        return operation_list;
    }

    public void setOperation_list(List<DinnerOrderDetail.OperationListBean> operation_list) {
        this.operation_list = operation_list;
    }

}
