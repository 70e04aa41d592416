/*
 * Stand-in for the merchant server's endpoints behind the main screen's tabs (home figures and
 * pop-up, message inbox, customer list, order list, the toolbar scan's code check), part of the
 * server stand-in ShopServer. Each handler computes its answer from the Store and the request:
 * lists page through it, totals are summed.
 */
package kwyserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HomeEndpoints {

    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D+(\\d{1,2})(?:\\D+(\\d{1,2}))?\\D*");
    private static final String PIC = "http://upload.example/pic/";

    private HomeEndpoints() {
    }

    static void register() {
        ShopServer.post("index", HomeEndpoints::index);
        ShopServer.post("indexPopup", HomeEndpoints::indexPopup);
        ShopServer.post("messageList", HomeEndpoints::messageList);
        ShopServer.post("customerList", HomeEndpoints::customerList);
        ShopServer.post("orderlist", HomeEndpoints::orderlist);
        ShopServer.post("scanQr", HomeEndpoints::scanQr);
    }

    /**
     * scanQr(str) → CouponVerifyResult: the code scanned from the main screen must be a coupon
     * code of the current shop that is not used yet (the coupon screen then shows and consumes it).
     */
    static Map<String, Object> scanQr(Req r) {
        Store.Shop shop = r.shop();
        String code = r.need("str", "请扫描券码");
        for (Store.CouponRecord record : r.store.coupon_records) {
            if (shop.id.equals(record.shop_id) && code.equals(record.code)) {
                if ("Y".equals(record.used)) {
                    throw ApiFail.of("该券已使用");
                }
                return Req.ok();
            }
        }
        throw ApiFail.of("无效的券码");
    }

    /** Order takings: finished orders. */
    private static boolean isTaking(Store.Order order) {
        return Store.DONE.equals(order.status);
    }

    private static LocalDate dateOf(String created) {
        return LocalDate.parse(created.substring(0, 10));
    }

    /**
     * index → IndexData: need_shop ("Y" while the account has no shop), the current shop's figures
     * (today's and this month's takings, today's orders, customers) and function tiles whose values
     * are counted from the store.
     */
    static Map<String, Object> index(Req r) {
        Store.Account account = r.account();
        Store.Shop shop = r.store.currentShop(account);
        Map<String, Object> reply = Req.ok();
        reply.put("need_shop", shop == null ? "Y" : "N");
        List<Map<String, Object>> statistics = new ArrayList<>();
        List<Map<String, Object>> functions = new ArrayList<>();
        if (shop != null) {
            LocalDate today = LocalDate.now();
            YearMonth month = YearMonth.from(today);
            BigDecimal todaySum = BigDecimal.ZERO;
            BigDecimal monthSum = BigDecimal.ZERO;
            int todayOrders = 0;
            int running = 0;
            for (Store.Order order : r.store.ordersOf(shop.id)) {
                LocalDate date = dateOf(order.created);
                if (date.equals(today)) {
                    todayOrders++;
                }
                if (Store.RUNNING.equals(order.status)) {
                    running++;
                }
                if (isTaking(order)) {
                    if (date.equals(today)) {
                        todaySum = todaySum.add(Store.money(order.price));
                    }
                    if (YearMonth.from(date).equals(month)) {
                        monthSum = monthSum.add(Store.money(order.price));
                    }
                }
            }
            int onSale = 0;
            for (Store.Product product : r.store.products) {
                if (shop.id.equals(product.shop_id) && "1".equals(product.status)) {
                    onSale++;
                }
            }
            int coupons = 0;
            for (Store.Coupon coupon : r.store.coupons) {
                if (shop.id.equals(coupon.shop_id)) {
                    coupons++;
                }
            }
            int customers = r.store.customersOf(shop.id).size();

            statistics.add(Req.map("name", "今日收入", "value", Store.fmt(todaySum), "link_url", "orderNav"));
            statistics.add(Req.map("name", "今日订单", "value", String.valueOf(todayOrders), "link_url", "orderNav"));
            statistics.add(Req.map("name", "本月收入", "value", Store.fmt(monthSum), "link_url", "statistics"));
            statistics.add(Req.map("name", "客户总数", "value", String.valueOf(customers), "link_url", "customerList"));

            functions.add(Req.map("name", "收银", "pic_url", PIC + "index/microPay.png", "value", "扫码/刷卡收款", "link_url", "microPay"));
            functions.add(Req.map("name", "订单", "pic_url", PIC + "index/orderNav.png", "value", running + "单进行中", "link_url", "orderNav"));
            functions.add(Req.map("name", "商品", "pic_url", PIC + "index/productList.png", "value", onSale + "件在售", "link_url", "productList"));
            functions.add(Req.map("name", "优惠券", "pic_url", PIC + "index/shopcoupon.png", "value", coupons + "种", "link_url", "shopcoupon"));
        }
        reply.put("functionlist", functions);
        reply.put("statistics", statistics);
        return reply;
    }

    /** indexPopup → PopupData: the envelope alone (the store holds no pop-up). */
    static Map<String, Object> indexPopup(Req r) {
        r.account();
        return Req.ok();
    }

    /**
     * messageList(page, page_size) → MessageListData: one row per customer who has messages with
     * the current shop, the latest message first.
     */
    static Map<String, Object> messageList(Req r) {
        Store.Shop shop = r.shop();
        Map<String, Store.Message> latest = new LinkedHashMap<>();
        for (Store.Message message : r.store.messages) {
            if (!shop.id.equals(message.shop_id)) {
                continue;
            }
            Store.Message known = latest.get(message.customer_id);
            if (known == null || message.created.compareTo(known.created) >= 0) {
                latest.put(message.customer_id, message);
            }
        }
        List<Store.Message> conversations = new ArrayList<>(latest.values());
        conversations.sort(Comparator.comparing((Store.Message m) -> m.created).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Message message : r.page(conversations)) {
            Store.Customer customer = r.store.customer(message.customer_id);
            rows.add(Req.map(
                    "customer_id", message.customer_id,
                    "name", customer == null ? "" : displayName(customer),
                    "pic_url", customer == null ? null : customer.head_pic_url,
                    "content", "text".equals(message.type) ? message.data : "[" + typeName(message.type) + "]",
                    "create_time", message.created.substring(0, 16)));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("messagelist", rows);
        return reply;
    }

    private static String typeName(String type) {
        if ("coupon".equals(type)) {
            return "优惠券";
        } else if ("redenv".equals(type)) {
            return "红包";
        } else if ("order".equals(type)) {
            return "订单";
        } else if ("orderDinner".equals(type)) {
            return "点餐";
        } else if ("orderDinnerPay".equals(type)) {
            return "结账";
        }
        return type;
    }

    private static String displayName(Store.Customer customer) {
        return customer.remark_name != null && !customer.remark_name.isEmpty() ? customer.remark_name : customer.name;
    }

    /** A customer's consumption, summed from the finished orders (recharges excluded). */
    private static final class Consumption {
        BigDecimal sum = BigDecimal.ZERO;
        int times;
        String last;
    }

    /**
     * customerList(page, page_size, keyword, order 1 last consumption / 2 visits / 3 balance,
     * by "-" descending / "+" ascending) → CustomerListData: total and one page of the current
     * shop's customers, with their visits and spending summed from their orders.
     */
    static Map<String, Object> customerList(Req r) {
        Store.Shop shop = r.shop();
        String keyword = r.text("keyword");
        final Map<String, Consumption> consumption = new HashMap<>();
        List<Store.Customer> customers = new ArrayList<>();
        for (Store.Customer customer : r.store.customersOf(shop.id)) {
            if (keyword != null && !(contains(customer.name, keyword) || contains(customer.remark_name, keyword)
                    || contains(customer.tel, keyword))) {
                continue;
            }
            Consumption c = new Consumption();
            c.last = customer.created;
            for (Store.Order order : r.store.ordersOf(shop.id)) {
                if (customer.id.equals(order.customer_id) && isTaking(order) && !"recharge".equals(order.kind)) {
                    c.sum = c.sum.add(Store.money(order.price));
                    c.times++;
                    if (order.created.compareTo(c.last) > 0) {
                        c.last = order.created;
                    }
                }
            }
            consumption.put(customer.id, c);
            customers.add(customer);
        }
        String order = r.text("order") == null ? "1" : r.text("order");
        Comparator<Store.Customer> comparator;
        if ("2".equals(order)) {
            comparator = Comparator.comparingInt(c -> consumption.get(c.id).times);
        } else if ("3".equals(order)) {
            comparator = Comparator.comparing(c -> Store.money(c.amount));
        } else {
            comparator = Comparator.comparing(c -> consumption.get(c.id).last);
        }
        if (!"+".equals(r.text("by"))) {
            comparator = comparator.reversed();
        }
        customers.sort(comparator.thenComparing(c -> c.id));

        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Customer customer : r.page(customers)) {
            Consumption c = consumption.get(customer.id);
            Store.Level level = customer.vip_id == null ? null : r.store.level(customer.vip_id);
            BigDecimal amount = Store.money(customer.amount);
            rows.add(Req.map(
                    "customer_id", customer.id,
                    "name", displayName(customer),
                    "head_pic_url", customer.head_pic_url,
                    "vip_info", level == null ? "" : level.vip_name,
                    "consume_sum", Store.fmt(c.sum),
                    "consume_times", String.valueOf(c.times),
                    "amount", amount.signum() == 0 ? "0" : Store.fmt(amount),
                    "create_time", customer.created.substring(0, 10)));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("total", String.valueOf(customers.size()));
        reply.put("list", rows);
        return reply;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    /**
     * orderlist(page, page_size, status, pay_method ("全部" = any) or has_coupon=Y, keyword,
     * date_time day or month) → OrderListData: one page of the current shop's matching orders,
     * newest first, each with its day's sum; sum_today is the sum of the picked day (else today),
     * sum_month that of the picked month (else the picked day's, else this month), all over the
     * orders that match the filters.
     */
    static Map<String, Object> orderlist(Req r) {
        Store.Shop shop = r.shop();
        String status = r.text("status");
        String payMethod = r.text("pay_method");
        if ("全部".equals(payMethod)) {
            payMethod = null;
        }
        boolean couponOnly = "Y".equals(r.text("has_coupon"));
        String keyword = r.text("keyword");
        LocalDate day = null;
        YearMonth month = null;
        String dateTime = r.text("date_time");
        if (dateTime != null) {
            Matcher m = DATE.matcher(dateTime);
            if (!m.matches()) {
                throw ApiFail.of("日期格式错误");
            }
            month = YearMonth.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
            if (m.group(3) != null) {
                day = month.atDay(Integer.parseInt(m.group(3)));
            }
        }

        List<Store.Order> matched = new ArrayList<>();
        for (Store.Order order : r.store.ordersOf(shop.id)) {
            if (status != null && !status.equals(order.status)) {
                continue;
            }
            if (payMethod != null && !payMethod.equals(order.pay_method)) {
                continue;
            }
            if (couponOnly && !"Y".equals(order.has_discount)) {
                continue;
            }
            if (keyword != null && !(contains(order.no, keyword) || contains(order.title, keyword)
                    || customerNamed(r.store, order, keyword))) {
                continue;
            }
            matched.add(order);
        }
        matched.sort(Comparator.comparing((Store.Order o) -> o.created).reversed().thenComparing(o -> o.id));

        Map<LocalDate, BigDecimal> daySums = new HashMap<>();
        Map<YearMonth, BigDecimal> monthSums = new HashMap<>();
        List<Store.Order> listed = new ArrayList<>();
        for (Store.Order order : matched) {
            LocalDate date = dateOf(order.created);
            daySums.merge(date, Store.money(order.price), BigDecimal::add);
            monthSums.merge(YearMonth.from(date), Store.money(order.price), BigDecimal::add);
            if ((day == null || day.equals(date)) && (month == null || month.equals(YearMonth.from(date)))) {
                listed.add(order);
            }
        }
        LocalDate sumDay = day != null ? day : LocalDate.now();
        YearMonth sumMonth = month != null ? month : YearMonth.now();

        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Order order : r.page(listed)) {
            LocalDate date = dateOf(order.created);
            rows.add(Req.map(
                    "id", order.id,
                    "no", order.no,
                    "order_title", order.title,
                    "price", order.price,
                    "pay_method", order.pay_method,
                    "has_discount", order.has_discount,
                    "create_date", date.toString(),
                    "create_time", order.created.substring(11, 16),
                    "sum_today", Store.fmt(daySums.get(date)),
                    "status", order.status));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("orderlist", rows);
        reply.put("sum_today", Store.fmt(daySums.getOrDefault(sumDay, BigDecimal.ZERO)));
        reply.put("sum_month", Store.fmt(monthSums.getOrDefault(sumMonth, BigDecimal.ZERO)));
        return reply;
    }

    private static boolean customerNamed(Store store, Store.Order order, String keyword) {
        Store.Customer customer = order.customer_id == null ? null : store.customer(order.customer_id);
        return customer != null && (contains(customer.name, keyword) || contains(customer.remark_name, keyword));
    }
}
