/*
 * Stand-in for the merchant server's coupon endpoints (the coupon list with its totals, coupon
 * detail, add/edit/delete, grant rules, exchange records), part of the server stand-in
 * ShopServer. Each handler works on the Store from the request.
 */
package kwyserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CouponEndpoints {

    /** The use_time_type of coupons valid for a number of days (the app's use_time_type_day). */
    static final String DAYS = "有效天数";

    /** The grant rule kinds couponRule offers: id, title; a rule's param is the amount. */
    private static final String[][] RULE_KINDS = {
            {"1", "消费满多少元赠送"},
            {"2", "充值满多少元赠送"},
    };

    private CouponEndpoints() {
    }

    static void register() {
        ShopServer.post("couponlist2", CouponEndpoints::couponlist2);
        ShopServer.post("shopCouponDetail", CouponEndpoints::shopCouponDetail);
        ShopServer.post("couponEditV2", CouponEndpoints::couponEditV2);
        ShopServer.post("couponEdit", CouponEndpoints::couponEdit);
        ShopServer.post("couponDelete", CouponEndpoints::couponDelete);
        ShopServer.post("couponDetail", CouponEndpoints::couponDetail);
        ShopServer.post("couponRule", CouponEndpoints::couponRule);
        ShopServer.post("couponRuleAdd", CouponEndpoints::couponRuleAdd);
        ShopServer.post("couponRuleDelete", CouponEndpoints::couponRuleDelete);
        ShopServer.post("orderDinnerCouponDetail", CouponEndpoints::orderDinnerCouponDetail);
        ShopServer.post("orderDinnerCouponSet", CouponEndpoints::orderDinnerCouponSet);
        ShopServer.post("subscribeCouponDetail", CouponEndpoints::subscribeCouponDetail);
        ShopServer.post("subscribeCouponSet", CouponEndpoints::subscribeCouponSet);
        ShopServer.post("subscribeCouponStatus", CouponEndpoints::subscribeCouponStatus);
        ShopServer.post("qrcodeRefresh", CouponEndpoints::qrcodeRefresh);
        ShopServer.post("scanCoupon", CouponEndpoints::scanCoupon);
        ShopServer.post("consumeCoupon", CouponEndpoints::consumeCoupon);
    }

    static List<Store.Coupon> couponsOf(Req r) {
        Store.Shop shop = r.shop();
        List<Store.Coupon> result = new ArrayList<>();
        for (Store.Coupon c : r.store.coupons) {
            if (shop.id.equals(c.shop_id)) {
                result.add(c);
            }
        }
        return result;
    }

    /** The shop's coupon with the request's id (or the named parameter); else a failure. */
    static Store.Coupon coupon(Req r, String param) {
        String id = r.need(param, "请选择优惠券");
        for (Store.Coupon c : couponsOf(r)) {
            if (id.equals(c.id)) {
                return c;
            }
        }
        throw ApiFail.of("优惠券不存在");
    }

    private static int count(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal money(String value) {
        try {
            return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Handed out so far: total minus what is left in stock. */
    private static int granted(Store.Coupon c) {
        return Math.max(0, count(c.total) - count(c.stock_sum));
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    /** One CouponInfo row; card_type and wx_card_type are always set. */
    static Map<String, Object> info(Store.Coupon c) {
        String cardType = "gift".equals(c.card_type) ? "gift" : "coupon";
        String status = nz(c.wx_card_status);
        return Req.map("id", c.id, "card_type", cardType,
                "wx_card_type", "已同步".equals(status) ? "微信卡券" : "电子券",
                "wx_card_status", status, "price", nz(c.price), "name", c.name, "validtime", nz(c.validtime),
                "start_time", nz(c.start_time), "deadline_time", nz(c.deadline_time), "use_limit", nz(c.use_limit),
                "use_time_type", nz(c.use_time_type),
                "share", Req.map("title", c.name, "desc", "领取" + c.name,
                        "pic_url", "http://upload.example/pic/coupon.png",
                        "link_url", "http://www.shop-app.example/Pub/coupon?id=" + c.id));
    }

    /** couponlist2 → CouponlistNewData: cash and gift coupons, totals over the shop's coupons. */
    static Map<String, Object> couponlist2(Req r) {
        List<Map<String, Object>> cash = new ArrayList<>();
        List<Map<String, Object>> gift = new ArrayList<>();
        int grant = 0;
        int used = 0;
        BigDecimal usedPrice = BigDecimal.ZERO;
        for (Store.Coupon c : couponsOf(r)) {
            ("gift".equals(c.card_type) ? gift : cash).add(info(c));
            grant += granted(c);
            used += count(c.used);
            usedPrice = usedPrice.add(money(c.price).multiply(BigDecimal.valueOf(count(c.used))));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("cash", cash);
        reply.put("gift", gift);
        reply.put("total", Req.map("total_price", usedPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
                "grant", String.valueOf(grant), "used", String.valueOf(used),
                "unused", String.valueOf(Math.max(0, grant - used))));
        return reply;
    }

    static Map<String, Object> detail(Store.Coupon c) {
        return Req.map("id", c.id, "shop_id", c.shop_id, "name", c.name, "price", nz(c.price), "total", nz(c.total),
                "used", nz(c.used), "card_type", "gift".equals(c.card_type) ? "gift" : "coupon",
                "deadline_time", nz(c.deadline_time), "use_limit", nz(c.use_limit),
                "wx_card_status", nz(c.wx_card_status), "grant", String.valueOf(granted(c)),
                "start_time", nz(c.start_time), "validtime", nz(c.validtime), "use_time_type", nz(c.use_time_type),
                "stock_sum", nz(c.stock_sum), "grant_limit", nz(c.grant_limit));
    }

    /** shopCouponDetail(id) → CouponDetailData: info.detail and info.rule_list[id,title]. */
    static Map<String, Object> shopCouponDetail(Req r) {
        Store.Coupon c = coupon(r, "id");
        List<Map<String, Object>> rules = new ArrayList<>();
        for (Store.CouponGrant g : c.rules) {
            rules.add(Req.map("id", g.id, "title", g.title));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("info", Req.map("detail", detail(c), "rule_list", rules));
        return reply;
    }

    /**
     * couponEditV2: creates a coupon when no id is sent, else changes the shop's coupon. A cash
     * coupon needs a face value; the validity is a number of days or a start and end date.
     */
    static Map<String, Object> couponEditV2(Req r) {
        Store.Shop shop = r.shop();
        String id = r.text("id");
        Store.Coupon c;
        if (id == null) {
            c = new Store.Coupon();
            c.shop_id = shop.id;
            c.used = "0";
            c.wx_card_status = "N";
        } else {
            c = coupon(r, "id");
        }
        String name = r.need("name", "请输入优惠券名称");
        String cardType = "gift".equals(r.text("card_type")) ? "gift" : "coupon";
        String price = r.text("price");
        if ("coupon".equals(cardType)) {
            if (price == null) {
                throw ApiFail.of("请输入面值");
            }
            if (money(price).signum() <= 0) {
                throw ApiFail.of("面值必须大于0");
            }
        }
        String useTimeType = r.need("use_time_type", "请选择有效时间类型");
        String stock = r.need("stock_sum", "请输入库存");
        if (count(stock) < 0 || !stock.matches("\\d+")) {
            throw ApiFail.of("库存格式错误");
        }
        String validtime = null;
        String start = null;
        String end = null;
        if (DAYS.equals(useTimeType)) {
            validtime = r.need("validtime", "请输入有效天数");
            if (!validtime.matches("\\d+") || count(validtime) <= 0) {
                throw ApiFail.of("有效天数必须大于0");
            }
        } else {
            start = r.need("start_time", "请选择开始日期");
            end = r.need("deadline_time", "请选择结束日期");
            if (start.compareTo(end) > 0) {
                throw ApiFail.of("结束日期不能早于开始日期");
            }
        }
        String useLimit = r.text("use_limit");
        if (useLimit != null && money(useLimit).signum() < 0) {
            throw ApiFail.of("使用条件格式错误");
        }
        c.name = name;
        c.card_type = cardType;
        c.price = "gift".equals(cardType) ? (price == null ? nz(c.price) : price) : price;
        c.use_time_type = useTimeType;
        c.validtime = validtime == null ? "" : validtime;
        c.start_time = start == null ? "" : start;
        c.deadline_time = end == null ? "" : end;
        c.use_limit = useLimit == null ? "0" : useLimit;
        if (id == null) {
            c.total = stock;
            c.stock_sum = stock;
            c.id = r.store.newId();
            r.store.coupons.add(c);
        } else {
            // The stock is what is left; the total grows or shrinks with it.
            c.total = String.valueOf(granted(c) + count(stock));
            c.stock_sum = stock;
        }
        Map<String, Object> reply = Req.ok();
        reply.put("id", c.id);
        return reply;
    }

    /**
     * couponEdit(type=on): creates an automatic cash coupon when no id is sent, else changes the
     * shop's coupon. Face value, total and order amount (price_limit) are required; grant_limit is
     * the per-customer limit (0 none); the validity is a number of days or a start and end date.
     */
    static Map<String, Object> couponEdit(Req r) {
        Store.Shop shop = r.shop();
        if (!"on".equals(r.text("type"))) {
            throw ApiFail.of("优惠券类型错误");
        }
        String id = r.text("id");
        Store.Coupon c = id == null ? null : coupon(r, "id");
        String name = r.need("name", "请输入优惠券名称");
        String price = r.need("price", "请输入面值");
        if (money(price).signum() <= 0) {
            throw ApiFail.of("面值必须大于0");
        }
        String total = r.need("total", "请输入发放总量");
        if (!total.matches("\\d+") || count(total) <= 0) {
            throw ApiFail.of("发放总量必须大于0");
        }
        String priceLimit = r.need("price_limit", "请输入订单金额");
        if (money(priceLimit).signum() < 0) {
            throw ApiFail.of("订单金额格式错误");
        }
        String grantLimit = r.text("grant_limit") == null ? "0" : r.text("grant_limit");
        if (!grantLimit.matches("\\d+")) {
            throw ApiFail.of("每人限领格式错误");
        }
        String useTimeType = r.need("use_time_type", "请选择有效时间类型");
        String validtime = "";
        String start = "";
        String end = "";
        if (DAYS.equals(useTimeType)) {
            validtime = r.need("validtime", "请输入有效天数");
            if (!validtime.matches("\\d+") || count(validtime) <= 0) {
                throw ApiFail.of("有效天数必须大于0");
            }
        } else {
            start = r.need("start_time", "请选择开始日期");
            end = r.need("deadline_time", "请选择结束日期");
            if (start.compareTo(end) > 0) {
                throw ApiFail.of("结束日期不能早于开始日期");
            }
        }
        if (c == null) {
            c = new Store.Coupon();
            c.shop_id = shop.id;
            c.used = "0";
            c.wx_card_status = "N";
            c.card_type = "coupon";
            c.stock_sum = total;
            c.id = r.store.newId();
            r.store.coupons.add(c);
        } else {
            // What is left grows or shrinks with the new total.
            c.stock_sum = String.valueOf(Math.max(0, count(total) - granted(c)));
        }
        c.name = name;
        c.price = price;
        c.total = total;
        c.price_limit = priceLimit;
        c.grant_limit = grantLimit;
        c.use_time_type = useTimeType;
        c.validtime = validtime;
        c.start_time = start;
        c.deadline_time = end;
        c.use_limit = r.text("use_limit") == null ? "0" : r.text("use_limit");
        Map<String, Object> reply = Req.ok();
        reply.put("id", c.id);
        return reply;
    }

    /** couponDelete(id): removes the shop's coupon. */
    static Map<String, Object> couponDelete(Req r) {
        Store.Coupon c = coupon(r, "id");
        r.store.coupons.remove(c);
        return Req.ok();
    }

    /** couponDetail(page,page_size) → ExchangeRecordData: the coupons customers took, newest first. */
    static Map<String, Object> couponDetail(Req r) {
        Store.Shop shop = r.shop();
        List<Store.CouponRecord> records = new ArrayList<>();
        for (Store.CouponRecord rec : r.store.coupon_records) {
            if (shop.id.equals(rec.shop_id)) {
                records.add(rec);
            }
        }
        records.sort((a, b) -> nz(b.created).compareTo(nz(a.created)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.CouponRecord rec : r.page(records)) {
            Store.Coupon c = null;
            for (Store.Coupon each : r.store.coupons) {
                if (each.id.equals(rec.coupon_id)) {
                    c = each;
                }
            }
            list.add(Req.map("name", c == null ? "已删除的优惠券" : c.name, "price", c == null ? "" : nz(c.price),
                    "create_time", rec.created));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", list);
        return reply;
    }

    /** couponRule → CouponRulesData: the rule kinds a coupon can be granted by. */
    static Map<String, Object> couponRule(Req r) {
        r.shop();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] kind : RULE_KINDS) {
            list.add(Req.map("id", kind[0], "title", kind[1]));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", list);
        return reply;
    }

    /** couponRuleAdd(rule_id,coupon_id,param) → AddCouponRuleResult: info is the attached rule. */
    static Map<String, Object> couponRuleAdd(Req r) {
        Store.Coupon c = coupon(r, "coupon_id");
        String ruleId = r.need("rule_id", "请选择规则");
        String[] kind = null;
        for (String[] each : RULE_KINDS) {
            if (each[0].equals(ruleId)) {
                kind = each;
            }
        }
        if (kind == null) {
            throw ApiFail.of("规则不存在");
        }
        String param = r.need("param", "请输入金额");
        if (money(param).signum() <= 0) {
            throw ApiFail.of("金额必须大于0");
        }
        Store.CouponGrant g = new Store.CouponGrant();
        g.id = r.store.newId();
        g.rule_id = ruleId;
        g.param = param;
        g.title = kind[1].replace("多少", param);
        c.rules.add(g);
        Map<String, Object> reply = Req.ok();
        reply.put("info", Req.map("id", g.id, "title", g.title));
        return reply;
    }

    /** couponRuleDelete(id): detaches the grant rule from the shop's coupon that has it. */
    static Map<String, Object> couponRuleDelete(Req r) {
        String id = r.need("id", "请选择规则");
        for (Store.Coupon c : couponsOf(r)) {
            for (Store.CouponGrant g : c.rules) {
                if (id.equals(g.id)) {
                    c.rules.remove(g);
                    return Req.ok();
                }
            }
        }
        throw ApiFail.of("规则不存在");
    }

    // ------------------------------------------------------------ first-order and follow-shop coupons

    /** The shop's coupon settings, made on first use. */
    static Store.CouponSetting setting(Req r) {
        Store.Shop shop = r.shop();
        for (Store.CouponSetting set : r.store.coupon_settings) {
            if (shop.id.equals(set.shop_id)) {
                return set;
            }
        }
        Store.CouponSetting set = new Store.CouponSetting();
        set.shop_id = shop.id;
        r.store.coupon_settings.add(set);
        return set;
    }

    /** The shop's coupon with this id, or null when it is none (any more). */
    static Store.Coupon find(Req r, String id) {
        if (id == null) {
            return null;
        }
        for (Store.Coupon c : couponsOf(r)) {
            if (id.equals(c.id)) {
                return c;
            }
        }
        return null;
    }

    private static String status(String value) {
        if ("开启".equals(value) || "关闭".equals(value)) {
            return value;
        }
        throw ApiFail.of("状态错误");
    }

    /** orderDinnerCouponDetail → DinnerCouponDetail: list{coupon{id,name},status,posterUrl,ylbUrl}. */
    static Map<String, Object> orderDinnerCouponDetail(Req r) {
        Store.CouponSetting set = setting(r);
        Store.Coupon c = find(r, set.dinner_coupon_id);
        Map<String, Object> reply = Req.ok();
        reply.put("list", Req.map("coupon", c == null ? null : Req.map("id", c.id, "name", c.name),
                "status", set.dinner_status,
                "posterUrl", "http://upload.example/pic/poster/dinner-" + set.shop_id + ".png",
                "ylbUrl", "http://upload.example/pic/poster/rollup-" + set.shop_id + ".png"));
        return reply;
    }

    /** orderDinnerCouponSet(coupon_id,status): the coupon a first order gets, on or off. */
    static Map<String, Object> orderDinnerCouponSet(Req r) {
        Store.Coupon c = coupon(r, "coupon_id");
        String status = status(r.need("status", "状态错误"));
        Store.CouponSetting set = setting(r);
        set.dinner_coupon_id = c.id;
        set.dinner_status = status;
        return Req.ok();
    }

    /** subscribeCouponDetail → SubscribeCouponDetailData: subscribe is null until a coupon is set. */
    static Map<String, Object> subscribeCouponDetail(Req r) {
        Store.CouponSetting set = setting(r);
        Store.Coupon c = find(r, set.subscribe_coupon_id);
        Map<String, Object> reply = Req.ok();
        if (c != null) {
            if (set.qr_overdue == null) {
                newQr(set, 3);
            }
            reply.put("subscribe", Req.map("coupon", Req.map("price", nz(c.price), "name", c.name,
                            "validtime", nz(c.validtime)),
                    "qr", Req.map("ticket", set.qr_ticket, "overdue_time", set.qr_overdue),
                    "stock_sum", set.subscribe_stock, "subscribe_num", set.subscribe_num,
                    "status", set.subscribe_status));
        }
        return reply;
    }

    private static void newQr(Store.CouponSetting set, int days) {
        set.qr_ticket = "http://upload.example/pic/qr/subscribe-" + set.shop_id + "-" + System.nanoTime() + ".png";
        set.qr_overdue = java.time.LocalDate.now().plusDays(days).toString();
    }

    /** subscribeCouponSet(coupon_id,num): the coupon new followers get and how many are handed out. */
    static Map<String, Object> subscribeCouponSet(Req r) {
        Store.Coupon c = coupon(r, "coupon_id");
        String num = r.need("num", "请输入发放张数");
        if (!num.matches("\\d+") || count(num) <= 0) {
            throw ApiFail.of("发放张数必须大于0");
        }
        if (count(num) > count(c.stock_sum)) {
            throw ApiFail.of("优惠券库存不足");
        }
        Store.CouponSetting set = setting(r);
        if (set.subscribe_coupon_id == null) {
            set.subscribe_status = "开启";
        }
        set.subscribe_coupon_id = c.id;
        set.subscribe_stock = num;
        return subscribeCouponDetail(r);
    }

    /** subscribeCouponStatus(status): follow-shop coupons on (开启) or off (关闭). */
    static Map<String, Object> subscribeCouponStatus(Req r) {
        String status = status(r.need("status", "状态错误"));
        Store.CouponSetting set = setting(r);
        if (find(r, set.subscribe_coupon_id) == null) {
            throw ApiFail.of("请先设置关注优惠券");
        }
        set.subscribe_status = status;
        return Req.ok();
    }

    /** qrcodeRefresh → SubscribeCouponDetailData: a new follow QR code valid for 30 days. */
    static Map<String, Object> qrcodeRefresh(Req r) {
        Store.CouponSetting set = setting(r);
        if (find(r, set.subscribe_coupon_id) == null) {
            throw ApiFail.of("请先设置关注优惠券");
        }
        newQr(set, 30);
        return subscribeCouponDetail(r);
    }

    // ------------------------------------------------------------ verifying a customer's coupon

    /** The last day the taken coupon can be used: days after taking it, or the coupon's end date. */
    private static String lastDay(Store.Coupon c, Store.CouponRecord rec) {
        if (DAYS.equals(c.use_time_type)) {
            return java.time.LocalDate.parse(rec.created.substring(0, 10)).plusDays(Math.max(0, count(c.validtime) - 1))
                    .toString();
        }
        return nz(c.deadline_time);
    }

    /** VerificationCouponData for the taken coupon: the coupon, the consume button and the tips. */
    private static Map<String, Object> verification(Req r, Store.CouponRecord rec) {
        Store.Coupon c = find(r, rec.coupon_id);
        if (c == null) {
            throw ApiFail.of("优惠券已删除");
        }
        String last = lastDay(c, rec);
        boolean used = "Y".equals(rec.used);
        boolean expired = !last.isEmpty() && java.time.LocalDate.now().toString().compareTo(last) > 0;
        boolean notYet = !DAYS.equals(c.use_time_type) && !nz(c.start_time).isEmpty()
                && java.time.LocalDate.now().toString().compareTo(c.start_time) < 0;
        String limit = money(c.use_limit).signum() > 0 ? "满" + c.use_limit + "元可用" : "无门槛";
        String name = "gift".equals(c.card_type) ? c.name : c.price + "元 " + c.name;
        String time = DAYS.equals(c.use_time_type) ? "有效期至" + last : c.start_time + "至" + c.deadline_time;
        Map<String, Object> button;
        if (used) {
            button = Req.map("title", "已核销", "click_value", "N");
        } else if (expired) {
            button = Req.map("title", "已过期", "click_value", "N");
        } else if (notYet) {
            button = Req.map("title", "未到使用时间", "click_value", "N");
        } else {
            button = Req.map("title", "确认核销", "click_value", "Y");
        }
        List<String> tips = new ArrayList<>();
        tips.add("领取时间：" + rec.created);
        tips.add("使用条件：" + limit);
        tips.add("每张券仅可使用一次");
        Store.Shop shop = r.shop();
        Map<String, Object> reply = Req.ok();
        reply.put("coupon", Req.map("logo", shop.pic_url, "title", shop.name, "card_type", "电子券",
                "coupon_name", name, "time", time, "code", rec.code, "use_limit", limit, "id", rec.id,
                "status", used ? "已使用" : "未使用"));
        reply.put("button", button);
        reply.put("tip", tips);
        return reply;
    }

    /** scanCoupon(code) → VerificationCouponData: the shop's taken coupon with this code. */
    static Map<String, Object> scanCoupon(Req r) {
        Store.Shop shop = r.shop();
        String code = r.need("code", "请扫描券码");
        for (Store.CouponRecord rec : r.store.coupon_records) {
            if (shop.id.equals(rec.shop_id) && code.equals(rec.code)) {
                return verification(r, rec);
            }
        }
        throw ApiFail.of("无效的券码");
    }

    /** consumeCoupon(id) → VerificationCouponData: uses the taken coupon once; it counts as used. */
    static Map<String, Object> consumeCoupon(Req r) {
        Store.Shop shop = r.shop();
        String id = r.need("id", "请扫描券码");
        for (Store.CouponRecord rec : r.store.coupon_records) {
            if (shop.id.equals(rec.shop_id) && id.equals(rec.id)) {
                Map<String, Object> before = verification(r, rec);
                if (!"Y".equals(((Map<?, ?>) before.get("button")).get("click_value"))) {
                    throw ApiFail.of("该券不可核销：" + ((Map<?, ?>) before.get("button")).get("title"));
                }
                rec.used = "Y";
                Store.Coupon c = find(r, rec.coupon_id);
                c.used = String.valueOf(count(c.used) + 1);
                return verification(r, rec);
            }
        }
        throw ApiFail.of("无效的券码");
    }
}
