/*
 * Response model whose qr_type defaults to the text "null", not a null reference.
 */
package com.torterex.kewuyou.bean;

/**
 * 查询二维码类型
 */

public class QRResultBean {

    public String errcode;
    public String errmsg;
    public String s_ip;
    public String alert;

    public String qr_type = "null";
    public String qrurl;
}
