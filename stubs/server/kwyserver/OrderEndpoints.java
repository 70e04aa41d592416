/*
 * Stand-in for the merchant server's order endpoints (order page orderInfo2 with its action
 * buttons, the buttons' action orderAction), the small-change reduction (抹零: getDiscount,
 * setDiscount) and the dine-in orders (堂食: orderDinnerDetail, adding/removing dishes
 * orderDinnerProOp, the 下厨 and 结账 operations orderDinnerOp, cash/card pay orderDinnerCashPay, pay-code pay
 * orderDinnerMicropay), the older detail screens' orderDetail, orderDeliveryDetail and downpayDetail
 * (one shared answer) with the scan/swipe refund downpayOrderOp, part of the server stand-in ShopServer. A dine-in order is unpaid while it
 * has no pay_method; paying it finishes it. Each handler computes its answer from the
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

    /** The path of the dine-in detail's operation links ("orderDinnerOp/id/<id>/op/finish"). */
    static final String DINNER_OP = "orderDinnerOp";

    /** Reasons offered when refusing an order, by code. */
    private static final String[][] REFUSE_REASONS = {{"1", "商品已售完"}, {"2", "超出配送范围"}, {"3", "店铺打烊"}};

    private OrderEndpoints() {
    }

    static void register() {
        ShopServer.post("orderInfo2", OrderEndpoints::orderInfo2);
        ShopServer.post(ACTION, OrderEndpoints::orderAction);
        ShopServer.post("orderDetail", OrderEndpoints::orderDetail);
        ShopServer.post("orderDeliveryDetail", OrderEndpoints::orderDetail);
        ShopServer.post("downpayDetail", OrderEndpoints::orderDetail);
        // the scan/swipe detail's refund button (id, op refund, price)
        ShopServer.post("downpayOrderOp", OrderEndpoints::orderAction);
        ShopServer.post("getDiscount", OrderEndpoints::getDiscount);
        // the app sends setDiscount as a GET with its parameters in the query string
        ShopServer.get("setDiscount", OrderEndpoints::setDiscount);
        ShopServer.post("orderDinnerDetail", OrderEndpoints::orderDinnerDetail);
        ShopServer.post("orderDinnerProOp", OrderEndpoints::orderDinnerProOp);
        ShopServer.post(DINNER_OP, OrderEndpoints::orderDinnerOp);
        ShopServer.post("orderDinnerCashPay", OrderEndpoints::orderDinnerCashPay);
        ShopServer.post("orderDinnerMicropay", OrderEndpoints::orderDinnerMicropay);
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

    /** The current shop's order with this id; errmsg when there is none. */
    private static Store.Order orderById(Req r) {
        String id = r.need("id", "缺少订单号");
        for (Store.Order order : r.store.ordersOf(r.shop().id)) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        throw ApiFail.of("订单不存在");
    }

    /**
     * orderDetail / orderDeliveryDetail / downpayDetail(id) → OrderDetailData: order{id, no, type,
     * status, pay_status (已支付/已退款), pay_method, price (paid), pay_price (what can be refunded),
     * original_price (before discount), random_discount (the discount), coupon_price,
     * score_discount_price 0, commission 0, refund_* once refunded, create_time, customer_*,
     * prolist}, shop{name, tel}, operation_list (running: 拒单 with its reasons, 完成订单; both post to
     * orderAction by id), print.
     */
    static Map<String, Object> orderDetail(Req r) {
        Store.Order order = orderById(r);
        Store.Shop shop = r.shop();
        BigDecimal price = Store.money(order.price);
        boolean discounted = "Y".equals(order.has_discount);
        BigDecimal original = discounted ? price.add(Store.money(order.discount)) : price;
        boolean refunded = Store.REFUNDED.equals(order.status);
        String refund = refunded ? (order.refund_price != null ? order.refund_price : Store.fmt(price)) : null;

        List<Map<String, Object>> products = new ArrayList<>();
        for (Store.OrderItem item : order.items) {
            String pic = null;
            for (Store.Product p : r.store.products) {
                if (p.id.equals(item.product_id)) {
                    pic = p.pic_url;
                }
            }
            products.add(Req.map("name", item.name, "pic_url", pic, "num", String.valueOf(item.num), "price", item.price));
        }
        Store.Customer customer = order.customer_id == null ? null : r.store.customer(order.customer_id);

        List<Map<String, Object>> operations = new ArrayList<>();
        if (Store.RUNNING.equals(order.status)) {
            StringBuilder reasons = new StringBuilder();
            for (String[] reason : REFUSE_REASONS) {
                reasons.append(reasons.length() == 0 ? "" : ",").append(reason[1]);
            }
            operations.add(Req.map("name", "拒单", "link_url", ACTION + "/id/" + order.id + "/op/cancel/reason/" + reasons, "print_code", "0"));
            operations.add(Req.map("name", "完成订单", "link_url", ACTION + "/id/" + order.id + "/op/finish", "print_code", "0"));
        }

        Map<String, Object> o = Req.map("id", order.id, "no", order.no, "type", order.title, "status", order.status,
                "pay_status", refunded ? "已退款" : "已支付", "pay_method", order.pay_method, "price", Store.fmt(price),
                "pay_price", Store.fmt(price), "original_price", Store.fmt(original), "coupon_price", "0",
                "random_discount", discounted ? Store.fmt(Store.money(order.discount)) : null,
                "delivery_price", "0", "score_discount_price", 0, "commission_rate", "0", "commission_price", "0.00",
                "create_time", order.created, "customer_name", customer == null ? null : customer.name,
                "customer_tel", customer == null ? null : customer.tel, "customer_address", order.address,
                "customer_remark", order.remark, "prolist", products);
        if (refunded) {
            o.put("refund_no", "R" + order.no);
            o.put("refund_price", refund);
            o.put("refund_time", order.refund_time != null ? order.refund_time : order.created);
            o.put("refund_description", order.refuse_reason != null ? "拒单理由：" + order.refuse_reason
                    : "已退款" + refund + "元，原路退回");
        }
        Map<String, Object> reply = Req.ok();
        reply.put("order", o);
        reply.put("shop", Req.map("name", shop.name, "tel", shop.tel));
        reply.put("operation_list", operations);
        return reply;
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
            base.add(info("桌号", TableEndpoints.name(r.store, order.table)));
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
                "original_price", Store.fmt(original), "table_name", TableEndpoints.name(r.store, order.table), "customer", customerLines,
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
     * (a finished order) refunds an amount above 0 and at most the price paid. The older screens
     * send the order's id instead of no, and cancel for refuse; they read order{status} back.
     */
    static Map<String, Object> orderAction(Req r) {
        Store.Order order = r.text("no") != null ? order(r, r.text("no")) : orderById(r);
        String op = r.need("op", "缺少操作");
        if ("cancel".equals(op)) {
            op = "refuse";
        }
        String done;
        if ("refuse".equals(op) || "finish".equals(op)) {
            if (!Store.RUNNING.equals(order.status)) {
                throw ApiFail.of("订单不在进行中");
            }
            if ("refuse".equals(op)) {
                order.refuse_reason = r.need("reason", "请填写拒单理由");
                order.refund_price = Store.fmt(Store.money(order.price));
                order.refund_time = Store.now();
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
            order.refund_time = Store.now();
            order.status = Store.REFUNDED;
            done = "退款成功";
        } else {
            throw ApiFail.of("不支持的操作");
        }
        Map<String, Object> reply = Req.ok();
        reply.put("errmsg", done);
        reply.put("alert", "Y");
        reply.put("order", Req.map("status", order.status));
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

    // ------------------------------------------------------------------ dine-in orders

    /** The current shop's dine-in order with this id; errmsg when there is none. */
    private static Store.Order dinnerOrder(Req r) {
        String id = r.need("id", "缺少订单号");
        for (Store.Order order : r.store.ordersOf(r.shop().id)) {
            if (order.id.equals(id) && "dinner".equals(order.kind)) {
                return order;
            }
        }
        throw ApiFail.of("订单不存在");
    }

    /** An open order: running and not yet paid; else errmsg. */
    private static void checkOpen(Store.Order order) {
        if (!Store.RUNNING.equals(order.status) || order.pay_method != null) {
            throw ApiFail.of("订单已结账");
        }
    }

    private static Store.Product product(Store store, String id) {
        for (Store.Product p : store.products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The dishes' sum: num × price of each line. */
    private static BigDecimal dishesSum(Store.Order order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.OrderItem item : order.items) {
            sum = sum.add(Store.money(item.price).multiply(BigDecimal.valueOf(item.num)));
        }
        return sum;
    }

    /**
     * A reply holding DinnerOrderDetail: order{id, no, table_no, status, pay_status (未支付/已支付),
     * pay_method, price, original_price, surplus_price, remarks, create_time, prolist}, shop{name},
     * print{pic_url}, operation_list while open: 下厨 (print code 3: front receipt and kitchen
     * ticket) while it holds 未下厨 dishes, and 结账.
     */
    private static Map<String, Object> dinnerDetail(Req r, Store.Order order) {
        boolean paid = order.pay_method != null;
        List<Map<String, Object>> dishes = new ArrayList<>();
        for (Store.OrderItem item : order.items) {
            Store.Product p = product(r.store, item.product_id);
            dishes.add(Req.map("id", item.id, "name", item.name, "pic_url", p == null ? null : p.pic_url,
                    "num", String.valueOf(item.num), "price", item.price, "status", item.status,
                    "category_id", p == null ? null : p.cate_id));
        }
        List<Map<String, Object>> operations = new ArrayList<>();
        if (Store.RUNNING.equals(order.status) && !paid && hasNewDishes(order)) {
            operations.add(Req.map("name", "下厨", "link_url", DINNER_OP + "/id/" + order.id + "/op/confirm", "print_code", "3"));
        }
        if (Store.RUNNING.equals(order.status)) {
            operations.add(Req.map("name", "结账", "link_url", DINNER_OP + "/id/" + order.id + "/op/finish", "print_code", "13"));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("print_code", "0");
        reply.put("order", Req.map("id", order.id, "no", order.no, "table_no", order.table, "status", order.status,
                "pay_status", paid ? "已支付" : "未支付", "pay_method", order.pay_method, "price", order.price,
                "original_price", Store.fmt(dishesSum(order)), "surplus_price", paid ? "0.00" : order.price,
                "remarks", order.remark, "create_time", order.created, "prolist", dishes));
        reply.put("shop", Req.map("name", r.shop().name));
        reply.put("print", Req.map("pic_url", Pictures.HOST + "/pic/qr/" + order.no + ".png"));
        reply.put("operation_list", operations);
        return reply;
    }

    private static boolean hasNewDishes(Store.Order order) {
        for (Store.OrderItem item : order.items) {
            if ("未下厨".equals(item.status)) {
                return true;
            }
        }
        return false;
    }

    /** orderDinnerDetail(id) → DinnerOrderDetail. */
    static Map<String, Object> orderDinnerDetail(Req r) {
        return dinnerDetail(r, dinnerOrder(r));
    }

    /**
     * orderDinnerProOp(op add|delete, id, pro_ids "x,n;x,n") → DinnerOrderDetail of the changed open
     * order: add puts n of the on-sale product x on the order (onto its line not yet in the kitchen,
     * else a new 未下厨 line); delete takes n off the line x (the whole line at its quantity). The
     * order's total follows its dishes.
     */
    static Map<String, Object> orderDinnerProOp(Req r) {
        Store.Order order = dinnerOrder(r);
        checkOpen(order);
        String op = r.need("op", "缺少操作");
        if (!"add".equals(op) && !"delete".equals(op)) {
            throw ApiFail.of("不支持的操作");
        }
        String[] pairs = r.need("pro_ids", "请选择菜品").split(";");
        for (String pair : pairs) {
            if (pair.trim().isEmpty()) {
                continue;
            }
            String[] parts = pair.split(",");
            int num;
            try {
                num = Integer.parseInt(parts[1].trim());
            } catch (RuntimeException e) {
                throw ApiFail.of("菜品数量错误");
            }
            if (num <= 0) {
                throw ApiFail.of("菜品数量错误");
            }
            String id = parts[0].trim();
            if ("add".equals(op)) {
                Store.Product p = product(r.store, id);
                if (p == null || !order.shop_id.equals(p.shop_id) || !"1".equals(p.status)) {
                    throw ApiFail.of("菜品不存在或已下架");
                }
                Store.OrderItem line = null;
                for (Store.OrderItem item : order.items) {
                    if (p.id.equals(item.product_id) && "未下厨".equals(item.status)) {
                        line = item;
                    }
                }
                if (line == null) {
                    line = new Store.OrderItem();
                    line.id = r.store.newId();
                    line.product_id = p.id;
                    line.name = p.name;
                    line.price = p.price;
                    line.status = "未下厨";
                    order.items.add(line);
                }
                line.num += num;
            } else {
                Store.OrderItem line = null;
                for (Store.OrderItem item : order.items) {
                    if (id.equals(item.id)) {
                        line = item;
                    }
                }
                if (line == null) {
                    throw ApiFail.of("菜品不存在");
                }
                line.num -= num;
                if (line.num <= 0) {
                    order.items.remove(line);
                }
            }
        }
        order.price = Store.fmt(dishesSum(order));
        Map<String, Object> reply = dinnerDetail(r, order);
        reply.put("errmsg", "add".equals(op) ? "加菜成功" : "退菜成功");
        return reply;
    }

    /**
     * orderDinnerOp(id, op confirm|finish) → OrderOperateResult: confirm sends the open order's
     * 未下厨 dishes to the kitchen (they become 已下厨); finish on an unpaid order answers errcode
     * UNPAY (the app then asks how it is paid), on a paid running one finishes it.
     */
    static Map<String, Object> orderDinnerOp(Req r) {
        Store.Order order = dinnerOrder(r);
        String op = r.need("op", "缺少操作");
        if (!"finish".equals(op) && !"confirm".equals(op)) {
            throw ApiFail.of("不支持的操作");
        }
        if (!Store.RUNNING.equals(order.status)) {
            throw ApiFail.of("订单已完成");
        }
        Map<String, Object> reply = Req.ok();
        if ("confirm".equals(op)) {
            checkOpen(order);
            if (!hasNewDishes(order)) {
                throw ApiFail.of("没有未下厨的菜品");
            }
            for (Store.OrderItem item : order.items) {
                item.status = "已下厨";
            }
            reply.put("errmsg", "已下厨");
        } else if (order.pay_method == null) {
            reply.put("errcode", "UNPAY");
            reply.put("errmsg", "订单未支付，请选择支付方式");
        } else {
            order.status = Store.DONE;
            reply.put("errmsg", "订单已完成");
        }
        reply.put("order", Req.map("status", order.status));
        return reply;
    }

    /** The amount an open order is paid with; errmsg when it holds no dishes. */
    private static BigDecimal due(Store.Order order) {
        BigDecimal price = Store.money(order.price);
        if (price.signum() <= 0) {
            throw ApiFail.of("订单没有菜品");
        }
        return price;
    }

    /**
     * orderDinnerCashPay(id, type 现金|银行卡) → DinnerOrderDetail of the open order, now paid that
     * way (现金支付/银行卡支付) and finished; print_code 13 prints the bill.
     */
    static Map<String, Object> orderDinnerCashPay(Req r) {
        Store.Order order = dinnerOrder(r);
        checkOpen(order);
        String type = r.need("type", "请选择支付方式");
        if (!"现金".equals(type) && !"银行卡".equals(type)) {
            throw ApiFail.of("不支持的支付方式");
        }
        BigDecimal price = due(order);
        order.pay_method = type + "支付";
        order.status = Store.DONE;
        Map<String, Object> reply = dinnerDetail(r, order);
        reply.put("errmsg", "收款成功：￥" + Store.fmt(price));
        reply.put("print_code", "13");
        return reply;
    }

    /**
     * orderDinnerMicropay(auth_code, id) → DinnerMicroPayResult: the open order paid with the payer's
     * pay code (its wallet as ScanEndpoints reads it). errcode "0" with the finished order's detail;
     * above ScanEndpoints.PASSWORD_FREE_LIMIT "23" with order{id} while it waits for the payer's
     * password (micropayQuery finishes it).
     */
    static Map<String, Object> orderDinnerMicropay(Req r) {
        Store.Order order = dinnerOrder(r);
        checkOpen(order);
        String method = ScanEndpoints.payMethod(r.need("auth_code", "缺少付款码"));
        if (method == null) {
            throw ApiFail.of("无效的付款码");
        }
        BigDecimal price = due(order);
        order.pay_method = method;
        if (price.compareTo(ScanEndpoints.PASSWORD_FREE_LIMIT) > 0) {
            Map<String, Object> reply = Req.ok();
            reply.put("errcode", "23");
            reply.put("errmsg", "等待顾客输入支付密码");
            reply.put("order", Req.map("id", order.id));
            return reply;
        }
        order.status = Store.DONE;
        Map<String, Object> reply = dinnerDetail(r, order);
        reply.put("errmsg", "收款成功：￥" + Store.fmt(price));
        reply.put("no", order.no);
        reply.put("print_code", "13");
        return reply;
    }

    /**
     * The data of a conversation's dine-in message (CustomerMessageListData): orderDinner, the dishes
     * ordered (order_prolist) and the event (order_status 点菜); orderDinnerPay (and a recharge
     * message), the order's title, price and pay method. Returns data_id, the order's id.
     */
    static String dinnerMessage(Store store, Store.Message m, Map<String, Object> data) {
        for (Store.Order order : store.orders) {
            if (order.id.equals(m.data)) {
                if ("orderDinner".equals(m.type)) {
                    List<Map<String, Object>> dishes = new ArrayList<>();
                    for (Store.OrderItem item : order.items) {
                        dishes.add(Req.map("id", item.id, "name", item.name, "num", String.valueOf(item.num), "price", item.price));
                    }
                    data.put("order_status", "点菜");
                    data.put("order_prolist", dishes);
                } else {
                    data.put("title", order.title);
                    data.put("price", order.price);
                    data.put("pay_method", order.pay_method);
                }
            }
        }
        return m.data;
    }
}
