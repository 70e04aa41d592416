/*
 * Stand-in for the merchant server's cashier endpoints (收银: micropay takes a payment with the
 * payer's pay code, micropayQuery polls a payment that waits for the payer's password), part of
 * the server stand-in ShopServer. The payer's wallet is not here: a payment up to
 * PASSWORD_FREE_LIMIT goes through at once, a larger one waits for the payer's password, which
 * the payer is taken to have typed by the second query.
 */
package kwyserver;

import java.math.BigDecimal;
import java.util.Map;

final class ScanEndpoints {

    /** Payments above this amount need the payer's password. */
    static final BigDecimal PASSWORD_FREE_LIMIT = new BigDecimal("1000");

    private ScanEndpoints() {
    }

    static void register() {
        ShopServer.post("micropay", ScanEndpoints::micropay);
        ShopServer.post("micropayQuery", ScanEndpoints::micropayQuery);
    }

    /** The wallet a pay code belongs to: 10–15 WeChat, 28 Alipay; else null. */
    static String payMethod(String authCode) {
        if (authCode.matches("1[0-5]\\d{16}")) {
            return "微信支付";
        }
        if (authCode.matches("28\\d{14,22}")) {
            return "支付宝支付";
        }
        return null;
    }

    /**
     * micropay(auth_code, price) → MicroPayResult: a new scan order (downpay) of the current
     * shop; errcode "0" when paid, "23" with order_id while it waits for the payer's password.
     */
    static Map<String, Object> micropay(Req r) {
        Store.Shop shop = r.shop();
        String authCode = r.need("auth_code", "缺少付款码");
        String method = payMethod(authCode);
        if (method == null) {
            throw ApiFail.of("无效的付款码");
        }
        BigDecimal price;
        try {
            price = new BigDecimal(r.need("price", "请输入金额"));
        } catch (NumberFormatException e) {
            throw ApiFail.of("金额格式错误");
        }
        if (price.signum() <= 0 || price.scale() > 2) {
            throw ApiFail.of("金额格式错误");
        }
        Store.Order order = new Store.Order();
        order.id = "d" + r.store.newId();
        order.no = "K" + order.id.substring(1);
        order.shop_id = shop.id;
        order.kind = "downpay";
        order.title = "扫码收款";
        order.price = Store.fmt(price);
        order.pay_method = method;
        order.created = Store.now();
        Map<String, Object> reply = Req.ok();
        reply.put("order_id", order.id);
        if (price.compareTo(PASSWORD_FREE_LIMIT) > 0) {
            order.status = Store.RUNNING;
            reply.put("errcode", "23");
            reply.put("errmsg", "等待顾客输入支付密码");
        } else {
            order.status = Store.DONE;
            reply.put("errmsg", "收款成功：￥" + order.price);
        }
        r.store.orders.add(order);
        return reply;
    }

    /**
     * micropayQuery(order_id, times) → errcode "0" once paid (the payer types the password by the
     * second query), "23" while waiting, "24" when the payment was refunded/cancelled.
     */
    static Map<String, Object> micropayQuery(Req r) {
        Store.Shop shop = r.shop();
        String id = r.need("order_id", "缺少订单号");
        Store.Order order = null;
        for (Store.Order o : r.store.ordersOf(shop.id)) {
            // a scan payment, or a dine-in order paid by pay code (OrderEndpoints.orderDinnerMicropay)
            if (o.id.equals(id) && ("downpay".equals(o.kind) || "dinner".equals(o.kind))) {
                order = o;
            }
        }
        if (order == null) {
            throw ApiFail.of("订单不存在");
        }
        if (Store.RUNNING.equals(order.status) && r.intParam("times", 1) >= 2) {
            order.status = Store.DONE;
        }
        Map<String, Object> reply = Req.ok();
        reply.put("order_id", order.id);
        if (Store.DONE.equals(order.status)) {
            reply.put("errmsg", "收款成功：￥" + order.price);
        } else if (Store.REFUNDED.equals(order.status)) {
            reply.put("errcode", "24");
            reply.put("errmsg", "顾客已取消支付");
        } else {
            reply.put("errcode", "23");
            reply.put("errmsg", "等待顾客输入支付密码");
        }
        return reply;
    }
}
