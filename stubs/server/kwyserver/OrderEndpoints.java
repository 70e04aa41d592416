/*
 * Stand-in for the merchant server's order endpoints (order page orderInfo2 with its action
 * buttons, the buttons' action orderAction) and the small-change reduction (抹零: getDiscount,
 * setDiscount), part of the server stand-in ShopServer. Each handler computes its answer from the
 * Store and the request and changes the store.
 */
package kwyserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OrderEndpoints {

    /** The path the order page's buttons post to (their link_url). */
    static final String ACTION = "orderAction";

    /** Reasons offered when refusing an order, by code. */
    private static final String[][] REFUSE_REASONS = {{"1", "商品已售完"}, {"2", "超出配送范围"}, {"3", "店铺打烊"}};

    private OrderEndpoints() {
    }

    static void register() {
        ShopServer.post("orderInfo2", OrderEndpoints::orderInfo2);
        ShopServer.post(ACTION, OrderEndpoints::orderAction);
        ShopServer.post("getDiscount", OrderEndpoints::getDiscount);
        // the app sends setDiscount as a GET with its parameters in the query string
        ShopServer.get("setDiscount", OrderEndpoints::setDiscount);
    }

    /** The current shop's order with this number; errmsg when there is none. */
    static Store.Order order(Req r, String no) {
        Store.Shop shop = r.shop();
        for (Store.Order order : r.store.ordersOf(shop.id)) {
            if (order.no.equals(no)) {
                return order;
            }
        }
        throw ApiFail.of("订单不存在");
    }

    private static Map<String, Object> info(String name, String value) {
        return Req.map("name", name, "value", value == null ? "" : value);
    }

    /**
     * orderInfo2(no) → NewOrderDetailData: data{price (what can still be refunded), status,
     * original_price (before discount), product_list, info groups (order, customer, refund), button
     * (running: 拒单/完成; done: 退款; none once refunded), print (the receipt's lines)}.
     */
    static Map<String, Object> orderInfo2(Req r) {
        Store.Order order = order(r, r.need("no", "缺少订单号"));
        Store.Shop shop = r.shop();
        BigDecimal price = Store.money(order.price);
        BigDecimal original = price.add(Store.money(order.discount));

        List<Map<String, Object>> products = new ArrayList<>();
        for (Store.OrderItem item : order.items) {
            String pic = null;
            for (Store.Product p : r.store.products) {
                if (p.id.equals(item.product_id)) {
                    pic = p.pic_url;
                }
            }
            products.add(Req.map("name", item.name, "num", String.valueOf(item.num), "price", item.price,
                    "sum_price", Store.fmt(Store.money(item.price).multiply(BigDecimal.valueOf(item.num))),
                    "pic_url", pic, "status", item.status));
        }

        List<List<Map<String, Object>>> groups = new ArrayList<>();
        List<Map<String, Object>> base = new ArrayList<>();
        base.add(info("订单号", order.no));
        base.add(info("下单时间", order.created));
        base.add(info("支付方式", order.pay_method));
        if ("Y".equals(order.has_discount)) {
            base.add(info("优惠", "-" + Store.fmt(Store.money(order.discount))));
        }
        base.add(info("实收金额", Store.fmt(price)));
        if (order.table != null) {
            base.add(info("桌号", order.table));
        }
        groups.add(base);

        Store.Customer customer = order.customer_id == null ? null : r.store.customer(order.customer_id);
        List<String> customerLines = new ArrayList<>();
        if (customer != null || order.address != null) {
            List<Map<String, Object>> who = new ArrayList<>();
            if (customer != null) {
                who.add(info("顾客", customer.name));
                Map<String, Object> tel = info("电话", customer.tel);
                tel.put("click", "tel");
                who.add(tel);
                customerLines.add("顾客：" + customer.name + " " + customer.tel);
            }
            if (order.address != null) {
                Map<String, Object> address = info("地址", order.address);
                address.put("click", "map");
                who.add(address);
                customerLines.add("地址：" + order.address);
            }
            if (order.remark != null) {
                who.add(info("备注", order.remark));
                customerLines.add("备注：" + order.remark);
            }
            groups.add(who);
        }

        List<String> refundLines = new ArrayList<>();
        if (Store.REFUNDED.equals(order.status)) {
            List<Map<String, Object>> refund = new ArrayList<>();
            if (order.refuse_reason != null) {
                refund.add(info("拒单理由", order.refuse_reason));
                refundLines.add("拒单理由：" + order.refuse_reason);
            }
            String refunded = order.refund_price != null ? order.refund_price : Store.fmt(price);
            refund.add(info("退款金额", refunded));
            refundLines.add("退款金额：" + refunded);
            groups.add(refund);
        }

        List<Map<String, Object>> buttons = new ArrayList<>();
        if (Store.RUNNING.equals(order.status)) {
            List<Map<String, Object>> reasons = new ArrayList<>();
            for (String[] reason : REFUSE_REASONS) {
                reasons.add(Req.map("code", reason[0], "reason", reason[1]));
            }
            Map<String, Object> refuse = button(order, "拒单", "拒单", "refuse");
            refuse.put("value", reasons);
            buttons.add(refuse);
            buttons.add(button(order, "完成订单", "完成", "finish"));
        } else if (Store.DONE.equals(order.status) && !"recharge".equals(order.kind)) {
            buttons.add(button(order, "退款", "退款", "refund"));
        }

        List<String> payDetail = new ArrayList<>();
        payDetail.add("支付方式：" + order.pay_method);
        if ("Y".equals(order.has_discount)) {
            payDetail.add("优惠：-" + Store.fmt(Store.money(order.discount)));
        }
        payDetail.add("实收：" + Store.fmt(price));
        Map<String, Object> print = Req.map("title", shop.name, "create_time", order.created, "no", order.no,
                "original_price", Store.fmt(original), "table_name", order.table, "customer", customerLines,
                "pay_detail", payDetail, "refund", refundLines,
                "finish_time", Store.RUNNING.equals(order.status) ? "" : order.created);

        Map<String, Object> reply = Req.ok();
        reply.put("data", Req.map("price", Store.fmt(price), "status", order.status, "print", print,
                "original_price", Store.fmt(original), "info", groups, "button", buttons, "product_list", products));
        return reply;
    }

    private static Map<String, Object> button(Store.Order order, String name, String type, String op) {
        return Req.map("no", order.no, "name", name, "type", type, "op", op, "pop", false, "link_url", ACTION);
    }

    /**
     * orderAction(no, op, + reason_code/reason for refuse, price for refund) → BaseBean: refuse
     * (a running order, with a reason) refunds it whole; finish completes a running order; refund
     * (a finished order) refunds an amount above 0 and at most the price paid.
     */
    static Map<String, Object> orderAction(Req r) {
        Store.Order order = order(r, r.need("no", "缺少订单号"));
        String op = r.need("op", "缺少操作");
        String done;
        if ("refuse".equals(op) || "finish".equals(op)) {
            if (!Store.RUNNING.equals(order.status)) {
                throw ApiFail.of("订单不在进行中");
            }
            if ("refuse".equals(op)) {
                order.refuse_reason = r.need("reason", "请填写拒单理由");
                order.refund_price = Store.fmt(Store.money(order.price));
                order.status = Store.REFUNDED;
                done = "已拒单";
            } else {
                order.status = Store.DONE;
                done = "订单已完成";
            }
        } else if ("refund".equals(op)) {
            if (!Store.DONE.equals(order.status) || "recharge".equals(order.kind)) {
                throw ApiFail.of("该订单不能退款");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.need("price", "请输入退款金额"));
            } catch (NumberFormatException e) {
                throw ApiFail.of("退款金额格式错误");
            }
            BigDecimal paid = Store.money(order.price);
            if (amount.signum() <= 0 || amount.compareTo(paid) > 0) {
                throw ApiFail.of("退款金额不得超过" + Store.fmt(paid) + "元");
            }
            order.refund_price = Store.fmt(amount);
            order.status = Store.REFUNDED;
            done = "退款成功";
        } else {
            throw ApiFail.of("不支持的操作");
        }
        Map<String, Object> reply = Req.ok();
        reply.put("errmsg", done);
        reply.put("alert", "Y");
        return reply;
    }

    /** getDiscount → DiscountData: the current shop's 抹零 setting, price and discount ("0"/"0" = off). */
    static Map<String, Object> getDiscount(Req r) {
        Store.Shop shop = r.shop();
        Map<String, Object> reply = Req.ok();
        reply.put("price", shop.discount_price);
        reply.put("discount", shop.discount_max);
        return reply;
    }

    /**
     * setDiscount(price, discount), a signed GET: from price on, at most discount is taken off; both are
     * amounts of at most two decimals, and the reduction must stay below the amount (0/0 = off).
     */
    static Map<String, Object> setDiscount(Req r) {
        ShopServer.checkSign(r.params);
        Store.Shop shop = r.shop();
        BigDecimal price;
        BigDecimal discount;
        try {
            price = new BigDecimal(r.need("price", "请输入金额"));
            discount = new BigDecimal(r.need("discount", "请输入抹零金额"));
        } catch (NumberFormatException e) {
            throw ApiFail.of("金额格式错误");
        }
        if (price.signum() < 0 || discount.signum() < 0 || price.scale() > 2 || discount.scale() > 2) {
            throw ApiFail.of("金额格式错误");
        }
        boolean off = price.signum() == 0 && discount.signum() == 0;
        if (!off && discount.compareTo(price) >= 0) {
            throw ApiFail.of("抹零金额须小于订单金额");
        }
        shop.discount_price = off ? "0" : price.stripTrailingZeros().toPlainString();
        shop.discount_max = off ? "0" : discount.stripTrailingZeros().toPlainString();
        return Req.ok();
    }
}
