/*
 * Response holder for the delivery QR request, read by ShopQrActivity: qr_type picks applet
 * handling, qrurl supplies the image, share feeds sharing.
 */
package com.torterex.kewuyou.modules.shopQr;

public class DeliveryManage {
    public String url;
    public ShareBean share;
    public String qr_type;
    public String errmsg;
    public String s_ip;
    public String errcode;
    public String qrurl;
    public String alert;

    public static class ShareBean {
        public String img_url;
        public String title;
        public String desc;
        public String sub_title;
        public String link_url;
    }
}
