/*
 * Stand-in for the merchant server's shop data endpoints (shop info and its edit, the shop's pay
 * QR, the delivery QR, share data), part of the server stand-in ShopServer. Each handler works
 * on the Store from the request, in the account's current shop.
 */
package kwyserver;

import java.util.ArrayList;
import java.util.Map;

final class ShopManageEndpoints {

    /** Where a shop's pages and QR pictures live (pictures are served by Pictures). */
    private static final String SHOP_PAGE = "https://m.shop-api.example/shop/";
    private static final String QR_PIC = "http://upload.example/qr/";

    private ShopManageEndpoints() {
    }

    static void register() {
        ShopServer.post("shopInfo", ShopManageEndpoints::shopInfo);
        ShopServer.post("shopEdit", ShopManageEndpoints::shopEdit);
        ShopServer.post("shopPayQr", ShopManageEndpoints::shopPayQr);
        ShopServer.post("deliveryManage", ShopManageEndpoints::deliveryManage);
        ShopServer.post("share", ShopManageEndpoints::share);
    }

    /** shopInfo → ShopInfo: shop{…, qr_pic_url}, share{title,pic_url,desc,link_url}. */
    static Map<String, Object> shopInfo(Req r) {
        Store.Shop s = r.shop();
        Map<String, Object> reply = Req.ok();
        reply.put("shop", Req.map("shop_name", s.name, "pic_url", s.pic_url, "contact_name", nz(s.contact_name),
                "tel", nz(s.tel), "qq", nz(s.qq), "worktime", nz(s.worktime),
                "delivery_price", nz(s.delivery_price), "delivery_free_price", nz(s.delivery_free_price),
                "delivery_limit", nz(s.delivery_limit), "description", nz(s.description),
                "pic_urls", s.pic_urls == null ? new ArrayList<String>() : s.pic_urls,
                "qr_pic_url", QR_PIC + "shop" + s.id + ".png"));
        reply.put("share", Req.map("title", s.name, "pic_url", s.pic_url, "desc", nz(s.description),
                "link_url", SHOP_PAGE + s.id));
        return reply;
    }

    /**
     * shopEdit(contact_name, description, pic_url, qq, shop_tel, worktime "HH:mm--HH:mm",
     * delivery_price, delivery_free_price, delivery_limit, pic_urls "a,b"): saves the shop.
     */
    static Map<String, Object> shopEdit(Req r) {
        Store.Shop s = r.shop();
        String tel = r.need("shop_tel", "手机号不能为空");
        String worktime = r.text("worktime");
        if (worktime != null && !worktime.matches("\\d{1,2}:\\d{2}--\\d{1,2}:\\d{2}")) {
            throw ApiFail.of("营业时间格式不正确");
        }
        String price = money(r, "delivery_price", "配送费格式不正确");
        String free = money(r, "delivery_free_price", "免配送费金额格式不正确");
        String limit = money(r, "delivery_limit", "起送价格式不正确");
        s.tel = tel;
        s.worktime = worktime;
        s.delivery_price = price;
        s.delivery_free_price = free;
        s.delivery_limit = limit;
        s.contact_name = r.text("contact_name");
        s.description = r.text("description");
        s.qq = r.text("qq");
        if (r.text("pic_url") != null) {
            s.pic_url = r.text("pic_url");
        }
        s.pic_urls = new ArrayList<>();
        if (r.param("pic_urls") != null) {
            for (String url : r.param("pic_urls").split(",")) {
                if (!url.trim().isEmpty()) {
                    s.pic_urls.add(url.trim());
                }
            }
        }
        return Req.ok();
    }

    /** shopPayQr → ShopQr: pic_url, the picture of the shop's pay QR (content pay_qr). */
    static Map<String, Object> shopPayQr(Req r) {
        Store.Shop s = r.shop();
        if (s.pay_qr == null) {
            throw ApiFail.of("门店还没有收款码");
        }
        Map<String, Object> reply = Req.ok();
        reply.put("pic_url", QR_PIC + "pay" + s.id + ".png");
        reply.put("qrurl", s.pay_qr);
        reply.put("qr_type", "url");
        return reply;
    }

    /** deliveryManage → DeliveryManage: url, qrurl (picture), qr_type, share. */
    static Map<String, Object> deliveryManage(Req r) {
        Store.Shop s = r.shop();
        String link = SHOP_PAGE + s.id + "/delivery";
        Map<String, Object> reply = Req.ok();
        reply.put("url", link);
        reply.put("qrurl", QR_PIC + "delivery" + s.id + ".png");
        reply.put("qr_type", "url");
        reply.put("share", Req.map("img_url", s.pic_url, "title", s.name + " 外卖", "desc", "扫码或点开链接下单，送货上门",
                "sub_title", nz(s.address), "link_url", link));
        return reply;
    }

    /** share(source = scanpay | kewuyou) → ShareInfo: info{title,description,link_url,pic_url}. */
    static Map<String, Object> share(Req r) {
        Store.Shop s = r.shop();
        String source = r.need("source", "参数错误: source");
        Map<String, Object> info;
        if ("scanpay".equals(source)) {
            info = Req.map("title", s.name + " 收款码", "description", "扫码向" + s.name + "付款",
                    "link_url", s.pay_qr, "pic_url", QR_PIC + "pay" + s.id + ".png");
        } else if ("kewuyou".equals(source)) {
            info = Req.map("title", "邀请您一起开店", "description", s.name + "邀请您使用商户助手",
                    "link_url", SHOP_PAGE + "invite?from=" + r.param("tel"), "pic_url", s.pic_url);
        } else {
            throw ApiFail.of("参数错误: source");
        }
        Map<String, Object> reply = Req.ok();
        reply.put("info", info);
        return reply;
    }

    private static String money(Req r, String name, String errmsg) {
        String value = r.text(name);
        if (value == null) {
            return "0.00";
        }
        try {
            if (Store.money(value).signum() < 0) {
                throw ApiFail.of(errmsg);
            }
            return Store.fmt(Store.money(value));
        } catch (NumberFormatException e) {
            throw ApiFail.of(errmsg);
        }
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }
}
