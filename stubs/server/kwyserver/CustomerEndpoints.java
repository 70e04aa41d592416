/*
 * Stand-in for the merchant server's endpoints of customers and what hangs on them (a customer's
 * detail, remark name, member level, tags and records; the tag list; member levels; stored-value
 * cards and recharges, a recharge order and taking its payment; a customer's conversation, its coupons and red envelopes), part of the server stand-in ShopServer. Each handler works on the Store from the request: lists come from the
 * store, add/edit/delete change it, counts and sums are computed.
 */
package kwyserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CustomerEndpoints {

    private CustomerEndpoints() {
    }

    static void register() {
        ShopServer.post("customerDetail", CustomerEndpoints::customerDetail);
        ShopServer.post("CustomerOp", CustomerEndpoints::customerOp);
        ShopServer.post("customerUpdateVip", CustomerEndpoints::customerUpdateVip);
        ShopServer.post("customerBindTags", CustomerEndpoints::customerBindTags);
        ShopServer.post("rechargeDetailByCustomer", CustomerEndpoints::rechargeDetailByCustomer);
        ShopServer.post("tagList", CustomerEndpoints::tagList);
        ShopServer.post("tagCreate", CustomerEndpoints::tagCreate);
        ShopServer.post("customerListOnTag", CustomerEndpoints::customerListOnTag);
        ShopServer.post("tagOp", CustomerEndpoints::tagOp);
        ShopServer.post("vipList", CustomerEndpoints::vipList);
        ShopServer.post("vipEdit", CustomerEndpoints::vipEdit);
        ShopServer.post("rechargeList", CustomerEndpoints::rechargeList);
        ShopServer.post("rechargeCreate", CustomerEndpoints::rechargeCreate);
        ShopServer.post("rechargeDelete", CustomerEndpoints::rechargeDelete);
        ShopServer.post("rechargeHistory", CustomerEndpoints::rechargeHistory);
        ShopServer.post("rechargeOrderDetail", CustomerEndpoints::rechargeOrderDetail);
        ShopServer.post("rechargeOrderOp", CustomerEndpoints::rechargeOrderOp);
        ShopServer.post("interactive", CustomerEndpoints::interactive);
        ShopServer.post("interactiveSend2Customer", CustomerEndpoints::interactiveSend2Customer);
        ShopServer.post("sendRedenv2Customer", CustomerEndpoints::sendRedenv2Customer);
        ShopServer.post("redenvUnpack", CustomerEndpoints::redenvUnpack);
    }

    // ------------------------------------------------------------------ helpers

    /** The current shop's customer with that id, else a failure. */
    static Store.Customer customerOf(Req r, String id) {
        Store.Shop shop = r.shop();
        Store.Customer customer = id == null ? null : r.store.customer(id);
        if (customer == null || !shop.id.equals(customer.shop_id)) {
            throw ApiFail.of("客户不存在");
        }
        return customer;
    }

    private static Store.Tag tagOf(Req r, String id) {
        Store.Shop shop = r.shop();
        for (Store.Tag tag : r.store.tags) {
            if (tag.id.equals(id) && shop.id.equals(tag.shop_id)) {
                return tag;
            }
        }
        throw ApiFail.of("标签不存在");
    }

    private static Store.Level levelOf(Req r, String id) {
        Store.Shop shop = r.shop();
        Store.Level level = id == null ? null : r.store.level(id);
        if (level == null || !shop.id.equals(level.shop_id)) {
            throw ApiFail.of("会员等级不存在");
        }
        return level;
    }

    private static boolean isTaking(Store.Order order) {
        return Store.DONE.equals(order.status);
    }

    /** Tag → Tag bean: id, tag_name, total (customers carrying it), type. */
    private static Map<String, Object> tagRow(Store store, Store.Tag tag) {
        int total = 0;
        for (Store.Customer c : store.customersOf(tag.shop_id)) {
            if (c.tag_ids.contains(tag.id)) {
                total++;
            }
        }
        return Req.map("id", tag.id, "tag_name", tag.name, "total", String.valueOf(total), "type", "custom");
    }

    private static List<Map<String, Object>> tagsOf(Store store, Store.Customer customer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Tag tag : store.tags) {
            if (customer.tag_ids.contains(tag.id)) {
                rows.add(tagRow(store, tag));
            }
        }
        return rows;
    }

    private static Map<String, Object> levelRow(Store.Level level) {
        return Req.map("id", level.id, "vip_name", level.vip_name, "vip_discount", level.vip_discount);
    }

    private static List<Map<String, Object>> levelsOf(Store store, String shopId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Level level : store.levels) {
            if (shopId.equals(level.shop_id)) {
                rows.add(levelRow(level));
            }
        }
        return rows;
    }

    private static List<String> split(String list) {
        List<String> parts = new ArrayList<>();
        if (list != null) {
            for (String part : list.split(",")) {
                if (!part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    private static String money(BigDecimal value) {
        return Store.fmt(value);
    }

    // ------------------------------------------------------------------ customers

    /**
     * customerDetail(id) → CustomerDetailData: customer (name, remark name, phone, stored balance,
     * spending and visits summed from the finished non-recharge orders, member level name) and
     * its tags.
     */
    static Map<String, Object> customerDetail(Req r) {
        Store.Customer customer = customerOf(r, r.text("id"));
        BigDecimal sum = BigDecimal.ZERO;
        int times = 0;
        for (Store.Order order : r.store.ordersOf(customer.shop_id)) {
            if (customer.id.equals(order.customer_id) && isTaking(order) && !"recharge".equals(order.kind)) {
                sum = sum.add(Store.money(order.price));
                times++;
            }
        }
        Store.Level level = customer.vip_id == null ? null : r.store.level(customer.vip_id);
        Map<String, Object> reply = Req.ok();
        reply.put("customer", Req.map(
                "customer_id", customer.id,
                "name", customer.name,
                "remark_name", customer.remark_name == null ? "" : customer.remark_name,
                "head_pic_url", customer.head_pic_url,
                "tel", customer.tel,
                "wallet", money(Store.money(customer.amount)),
                "consume_sum", money(sum),
                "consume_times", String.valueOf(times),
                "vip_info", level == null ? "" : level.vip_name,
                "create_time", customer.created.substring(0, 10)));
        reply.put("taglist", tagsOf(r.store, customer));
        return reply;
    }

    /**
     * CustomerOp(op "edit", id, customer_tel and/or remark_name): changes the fields sent (an
     * empty remark name clears it; a phone must be 11 digits).
     */
    static Map<String, Object> customerOp(Req r) {
        Store.Customer customer = customerOf(r, r.text("id"));
        if (!"edit".equals(r.text("op"))) {
            throw ApiFail.of("不支持的操作");
        }
        String tel = r.param("customer_tel");
        if (tel != null) {
            if (!tel.trim().matches("1\\d{10}")) {
                throw ApiFail.of("手机号格式错误");
            }
            customer.tel = tel.trim();
        }
        String remark = r.param("remark_name");
        if (remark != null) {
            customer.remark_name = remark.trim();
        }
        return Req.ok();
    }

    /** customerUpdateVip(customer_id, vip_id): the customer's member level becomes that level. */
    static Map<String, Object> customerUpdateVip(Req r) {
        Store.Customer customer = customerOf(r, r.text("customer_id"));
        Store.Level level = levelOf(r, r.text("vip_id"));
        customer.vip_id = level.id;
        return Req.ok();
    }

    /**
     * customerBindTags(id, tagids "1,3", names "新,另一个"): the customer's tags become the listed
     * tags plus the named ones (a name the shop already has reuses that tag, else a tag is
     * created) → CusBindTagResult taglist.
     */
    static Map<String, Object> customerBindTags(Req r) {
        Store.Customer customer = customerOf(r, r.text("id"));
        Set<String> ids = new LinkedHashSet<>();
        for (String id : split(r.param("tagids"))) {
            ids.add(tagOf(r, id).id);
        }
        for (String name : split(r.param("names"))) {
            ids.add(tagNamed(r, customer.shop_id, name).id);
        }
        customer.tag_ids = new ArrayList<>(ids);
        Map<String, Object> reply = Req.ok();
        reply.put("taglist", tagsOf(r.store, customer));
        return reply;
    }

    private static Store.Tag tagNamed(Req r, String shopId, String name) {
        for (Store.Tag tag : r.store.tags) {
            if (shopId.equals(tag.shop_id) && name.equals(tag.name)) {
                return tag;
            }
        }
        Store.Tag tag = new Store.Tag();
        tag.id = r.store.newId();
        tag.shop_id = shopId;
        tag.name = name;
        r.store.tags.add(tag);
        return tag;
    }

    /**
     * rechargeDetailByCustomer(id, page, page_size) → ConsumeRecordData: the customer (name, avatar,
     * phone, stored balance) and one page of the stored-value moves, newest first: finished
     * recharge orders ("充值") and orders paid from the balance ("消费"), each with the balance
     * after it, worked back from the current balance.
     */
    static Map<String, Object> rechargeDetailByCustomer(Req r) {
        Store.Customer customer = customerOf(r, r.text("id"));
        List<Store.Order> moves = new ArrayList<>();
        for (Store.Order order : r.store.ordersOf(customer.shop_id)) {
            if (customer.id.equals(order.customer_id) && isTaking(order)
                    && ("recharge".equals(order.kind) || "余额支付".equals(order.pay_method))) {
                moves.add(order);
            }
        }
        moves.sort(Comparator.comparing((Store.Order o) -> o.created).reversed().thenComparing(o -> o.id));
        BigDecimal balance = Store.money(customer.amount);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Order order : moves) {
            boolean recharge = "recharge".equals(order.kind);
            all.add(Req.map(
                    "type", recharge ? "充值" : "消费",
                    "price", order.price,
                    "amount", money(balance),
                    "create_date", order.created.substring(0, 10),
                    "create_time", order.created.substring(11, 16)));
            BigDecimal price = Store.money(order.price);
            balance = recharge ? balance.subtract(price) : balance.add(price);
        }
        Map<String, Object> reply = Req.ok();
        reply.put("customer", Req.map(
                "name", customer.remark_name != null && !customer.remark_name.isEmpty() ? customer.remark_name : customer.name,
                "head_pic_url", customer.head_pic_url,
                "tel", customer.tel,
                "wallet", money(Store.money(customer.amount))));
        reply.put("list", r.page(all));
        return reply;
    }

    // ------------------------------------------------------------------ recharge orders

    /** The current shop's recharge order with this id; errmsg when there is none. */
    private static Store.Order rechargeOrder(Req r) {
        String id = r.need("id", "缺少订单号");
        for (Store.Order order : r.store.ordersOf(r.shop().id)) {
            if (order.id.equals(id) && "recharge".equals(order.kind)) {
                return order;
            }
        }
        throw ApiFail.of("订单不存在");
    }

    /** What a recharge puts on the balance: the shop's stored-value card paid that price gives its original_price. */
    private static BigDecimal credited(Req r, Store.Order order) {
        BigDecimal price = Store.money(order.price);
        for (Store.MemberCard card : r.store.member_cards) {
            if (order.shop_id.equals(card.shop_id) && Store.money(card.price).compareTo(price) == 0) {
                return Store.money(card.original_price);
            }
        }
        return price;
    }

    /**
     * rechargeOrderDetail(id) → RechargeDetailData: detail{no, price, original_price (credited),
     * fee (none here), shop_real_price, pay_method, pay_status, create_time} and, while unpaid, the
     * operation 确认收款 (rechargeOrderOp/id/<id>/op/cash).
     */
    static Map<String, Object> rechargeOrderDetail(Req r) {
        Store.Order order = rechargeOrder(r);
        boolean paid = order.pay_method != null;
        List<Map<String, Object>> operations = new ArrayList<>();
        if (!paid && Store.RUNNING.equals(order.status)) {
            operations.add(Req.map("name", "确认收款", "link_url", "rechargeOrderOp/id/" + order.id + "/op/cash"));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("detail", Req.map("no", order.no, "price", order.price, "original_price", money(credited(r, order)),
                "fee", "0.00", "shop_real_price", order.price, "pay_method", order.pay_method,
                "pay_status", paid ? "已支付" : "未支付", "create_time", order.created));
        reply.put("operation_list", operations);
        return reply;
    }

    /**
     * rechargeOrderOp(id, op cash) → OrderOperateResult: the unpaid recharge is paid in cash and
     * finished, and its customer's balance gets what it credits.
     */
    static Map<String, Object> rechargeOrderOp(Req r) {
        Store.Order order = rechargeOrder(r);
        if (!"cash".equals(r.need("op", "缺少操作"))) {
            throw ApiFail.of("不支持的操作");
        }
        if (order.pay_method != null || !Store.RUNNING.equals(order.status)) {
            throw ApiFail.of("订单已支付");
        }
        Store.Customer customer = customerOf(r, order.customer_id);
        customer.amount = money(Store.money(customer.amount).add(credited(r, order)));
        order.pay_method = "现金支付";
        order.status = Store.DONE;
        Map<String, Object> reply = Req.ok();
        reply.put("errmsg", "收款成功：￥" + order.price);
        reply.put("order", Req.map("status", order.status));
        return reply;
    }

    // ------------------------------------------------------------------ tags

    /** tagList(flag) → TagListData taglist: the current shop's tags with their customer counts. */
    static Map<String, Object> tagList(Req r) {
        Store.Shop shop = r.shop();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Tag tag : r.store.tags) {
            if (shop.id.equals(tag.shop_id)) {
                rows.add(tagRow(r.store, tag));
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("taglist", rows);
        return reply;
    }

    /** tagCreate(name) → AddTagResult info: the new tag; a blank or taken name is refused. */
    static Map<String, Object> tagCreate(Req r) {
        Store.Shop shop = r.shop();
        String name = r.need("name", "请输入标签名称");
        for (Store.Tag tag : r.store.tags) {
            if (shop.id.equals(tag.shop_id) && name.equals(tag.name)) {
                throw ApiFail.of("标签已存在");
            }
        }
        Store.Tag tag = tagNamed(r, shop.id, name);
        Map<String, Object> reply = Req.ok();
        reply.put("info", tagRow(r.store, tag));
        return reply;
    }

    /** customerListOnTag(id) → TagCustomerData customerlist[customer_id, name, pic_url]. */
    static Map<String, Object> customerListOnTag(Req r) {
        Store.Tag tag = tagOf(r, r.text("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Customer c : r.store.customersOf(tag.shop_id)) {
            if (c.tag_ids.contains(tag.id)) {
                rows.add(Req.map("customer_id", c.id,
                        "name", c.remark_name != null && !c.remark_name.isEmpty() ? c.remark_name : c.name,
                        "pic_url", c.head_pic_url));
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("customerlist", rows);
        return reply;
    }

    /**
     * tagOp(id, op "delete"), or op "edit" with name (renames; blank or taken refused) and, when
     * sent, customer_ids: the comma-separated ids of the customers that keep the tag ("" = none).
     */
    static Map<String, Object> tagOp(Req r) {
        Store.Tag tag = tagOf(r, r.text("id"));
        String op = r.text("op");
        if ("delete".equals(op)) {
            r.store.tags.remove(tag);
            for (Store.Customer c : r.store.customers) {
                c.tag_ids.remove(tag.id);
            }
        } else if ("edit".equals(op)) {
            String name = r.text("name");
            if (name != null) {
                for (Store.Tag other : r.store.tags) {
                    if (other != tag && tag.shop_id.equals(other.shop_id) && name.equals(other.name)) {
                        throw ApiFail.of("标签已存在");
                    }
                }
                tag.name = name;
            } else if (r.param("name") != null) {
                throw ApiFail.of("请输入标签名称");
            }
            String customerIds = r.param("customer_ids");
            if (customerIds != null) {
                List<String> keep = split(customerIds);
                for (Store.Customer c : r.store.customersOf(tag.shop_id)) {
                    if (keep.contains(c.id)) {
                        if (!c.tag_ids.contains(tag.id)) {
                            c.tag_ids.add(tag.id);
                        }
                    } else {
                        c.tag_ids.remove(tag.id);
                    }
                }
            }
        } else {
            throw ApiFail.of("不支持的操作");
        }
        return Req.ok();
    }

    // ------------------------------------------------------------------ member levels

    /** vipList → LevelListData list[id, vip_name, vip_discount] of the current shop. */
    static Map<String, Object> vipList(Req r) {
        Store.Shop shop = r.shop();
        Map<String, Object> reply = Req.ok();
        reply.put("list", levelsOf(r.store, shop.id));
        return reply;
    }

    /**
     * vipEdit(op create: vip_name, vip_discount → AddLevelResult list, the new level last; op
     * update: id, vip_name, vip_discount; op delete: id, its customers lose the level). A blank
     * name, or a discount that is no number above 0 and at most 10, is refused.
     */
    static Map<String, Object> vipEdit(Req r) {
        Store.Shop shop = r.shop();
        String op = r.text("op");
        if ("delete".equals(op)) {
            Store.Level level = levelOf(r, r.text("id"));
            r.store.levels.remove(level);
            for (Store.Customer c : r.store.customers) {
                if (level.id.equals(c.vip_id)) {
                    c.vip_id = null;
                }
            }
            return Req.ok();
        }
        if (!Arrays.asList("create", "update").contains(op)) {
            throw ApiFail.of("不支持的操作");
        }
        String name = r.need("vip_name", "请输入等级名称");
        String discount = r.need("vip_discount", "请输入折扣");
        BigDecimal value;
        try {
            value = new BigDecimal(discount);
        } catch (NumberFormatException e) {
            throw ApiFail.of("折扣格式错误");
        }
        if (value.signum() <= 0 || value.compareTo(BigDecimal.TEN) > 0) {
            throw ApiFail.of("折扣应在0到10之间");
        }
        Store.Level level;
        if ("create".equals(op)) {
            level = new Store.Level();
            level.id = r.store.newId();
            level.shop_id = shop.id;
            r.store.levels.add(level);
        } else {
            level = levelOf(r, r.text("id"));
        }
        level.vip_name = name;
        level.vip_discount = discount;
        Map<String, Object> reply = Req.ok();
        if ("create".equals(op)) {
            reply.put("list", levelsOf(r.store, shop.id));
        }
        return reply;
    }

    // ------------------------------------------------------------------ stored-value cards

    private static Map<String, Object> cardRow(Store.MemberCard card) {
        return Req.map("id", card.id, "price", card.price, "original_price", card.original_price);
    }

    /** rechargeList → MemberCardListData list[id, price, original_price] of the current shop. */
    static Map<String, Object> rechargeList(Req r) {
        Store.Shop shop = r.shop();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.MemberCard card : r.store.member_cards) {
            if (shop.id.equals(card.shop_id)) {
                rows.add(cardRow(card));
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", rows);
        return reply;
    }

    private static BigDecimal amount(Req r, String name, String missing) {
        String text = r.need(name, missing);
        try {
            BigDecimal value = new BigDecimal(text);
            if (value.signum() > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw ApiFail.of("金额应大于0");
    }

    /**
     * rechargeCreate(price paid, original_price credited) → AddMemberCardResult info: the new card.
     * Amounts must be above 0 and the credit not below the payment.
     */
    static Map<String, Object> rechargeCreate(Req r) {
        Store.Shop shop = r.shop();
        BigDecimal price = amount(r, "price", "请输入充值金额");
        BigDecimal original = amount(r, "original_price", "请输入实际到账金额");
        if (original.compareTo(price) < 0) {
            throw ApiFail.of("实际到账金额不能小于充值金额");
        }
        Store.MemberCard card = new Store.MemberCard();
        card.id = r.store.newId();
        card.shop_id = shop.id;
        card.price = price.stripTrailingZeros().toPlainString();
        card.original_price = original.stripTrailingZeros().toPlainString();
        r.store.member_cards.add(card);
        Map<String, Object> reply = Req.ok();
        reply.put("info", cardRow(card));
        return reply;
    }

    /** rechargeDelete(id): removes the current shop's card. */
    static Map<String, Object> rechargeDelete(Req r) {
        Store.Shop shop = r.shop();
        String id = r.text("id");
        for (Store.MemberCard card : r.store.member_cards) {
            if (card.id.equals(id) && shop.id.equals(card.shop_id)) {
                r.store.member_cards.remove(card);
                return Req.ok();
            }
        }
        throw ApiFail.of("充值卡不存在");
    }

    /**
     * rechargeHistory(page, page_size) → RechargeRecordData: total (today's and this month's
     * recharges summed) and one page of the current shop's recharge orders, newest first, each
     * with its customer and its day's sum.
     */
    static Map<String, Object> rechargeHistory(Req r) {
        Store.Shop shop = r.shop();
        List<Store.Order> recharges = new ArrayList<>();
        Map<String, BigDecimal> daySums = new java.util.HashMap<>();
        String today = java.time.LocalDate.now().toString();
        String month = today.substring(0, 7);
        BigDecimal monthSum = BigDecimal.ZERO;
        for (Store.Order order : r.store.ordersOf(shop.id)) {
            if ("recharge".equals(order.kind) && isTaking(order)) {
                recharges.add(order);
                String day = order.created.substring(0, 10);
                daySums.merge(day, Store.money(order.price), BigDecimal::add);
                if (day.startsWith(month)) {
                    monthSum = monthSum.add(Store.money(order.price));
                }
            }
        }
        recharges.sort(Comparator.comparing((Store.Order o) -> o.created).reversed().thenComparing(o -> o.id));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Order order : r.page(recharges)) {
            Store.Customer c = order.customer_id == null ? null : r.store.customer(order.customer_id);
            String day = order.created.substring(0, 10);
            rows.add(Req.map(
                    "no", order.no,
                    "price", order.price,
                    "customer_name", c == null ? "" : (c.remark_name != null && !c.remark_name.isEmpty() ? c.remark_name : c.name),
                    "customer_tel", c == null ? "" : c.tel,
                    "customer_pic_url", c == null ? null : c.head_pic_url,
                    "customer_amount", c == null ? "0.00" : money(Store.money(c.amount)),
                    "date", day,
                    "time", order.created.substring(11, 16),
                    "sum_today", money(daySums.get(day))));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("total", Req.map("today", money(daySums.getOrDefault(today, BigDecimal.ZERO)), "month", money(monthSum)));
        reply.put("list", rows);
        return reply;
    }

    // ------------------------------------------------------------------ conversations

    /** Messages in the order of the conversation: by time, then by id (shorter number first). */
    private static final Comparator<Store.Message> CHAT_ORDER = Comparator.comparing((Store.Message m) -> m.created)
            .thenComparingInt(m -> m.id.length()).thenComparing(m -> m.id);

    private static List<Store.Message> conversation(Req r, Store.Customer customer) {
        List<Store.Message> messages = new ArrayList<>();
        for (Store.Message m : r.store.messages) {
            if (customer.shop_id.equals(m.shop_id) && customer.id.equals(m.customer_id)) {
                messages.add(m);
            }
        }
        messages.sort(CHAT_ORDER);
        return messages;
    }

    private static int indexOf(List<Store.Message> messages, String id) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).id.equals(id)) {
                return i;
            }
        }
        throw ApiFail.of("消息不存在");
    }

    private static Store.Redenv redenv(Store store, String id) {
        for (Store.Redenv e : store.redenvs) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    private static String redenvStatus(Store.Redenv e) {
        return "1".equals(e.status) ? "已领取" : "未领取";
    }

    /**
     * One message as CustomerMessageListData.ListBean: data holds a text's words as title; a
     * coupon's name and value (data_id the coupon); an envelope's title and, in price, its status
     * (data_id the envelope). Stored messages are sent (send_state 0).
     */
    private static Map<String, Object> messageRow(Store store, Store.Message m) {
        Map<String, Object> data = Req.map();
        String dataId = null;
        if ("coupon".equals(m.type)) {
            dataId = m.data;
            for (Store.Coupon c : store.coupons) {
                if (c.id.equals(m.data)) {
                    data.put("title", c.name);
                    data.put("price", c.price);
                }
            }
        } else if ("redenv".equals(m.type)) {
            dataId = m.data;
            Store.Redenv e = redenv(store, m.data);
            if (e != null) {
                data.put("title", e.title);
                data.put("price", redenvStatus(e));
            }
        } else if ("orderDinner".equals(m.type) || "orderDinnerPay".equals(m.type) || "recharge".equals(m.type)) {
            dataId = OrderEndpoints.dinnerMessage(store, m, data);
        } else {
            data.put("title", m.data);
        }
        return Req.map(
                "id", m.id,
                "type", m.type,
                "op", m.op,
                "customer_id", m.customer_id,
                "data_id", dataId,
                "data", data,
                "send_state", 0,
                "create_time", m.created.substring(0, 16),
                "abs_createtime", m.created);
    }

    private static Store.Message addMessage(Req r, Store.Customer customer, String type, String data) {
        Store.Message m = new Store.Message();
        m.id = r.store.newId();
        m.shop_id = customer.shop_id;
        m.customer_id = customer.id;
        m.type = type;
        m.op = "out";
        m.data = data;
        m.send_state = "0";
        m.created = Store.now();
        r.store.messages.add(m);
        return m;
    }

    /**
     * interactive(id customer, page_size, page_from, page_to) → CustomerMessageListData list,
     * newest first: without page_from the newest page_size messages; with page_from (the oldest
     * message the app shows) the page_size messages before it; page_to keeps only those after it.
     */
    static Map<String, Object> interactive(Req r) {
        Store.Customer customer = customerOf(r, r.text("id"));
        List<Store.Message> messages = conversation(r, customer);
        int end = messages.size();
        int start = 0;
        if (r.text("page_from") != null) {
            end = indexOf(messages, r.text("page_from"));
        }
        if (r.text("page_to") != null) {
            start = indexOf(messages, r.text("page_to")) + 1;
        }
        int size = r.intParam("page_size", Req.DEFAULT_PAGE_SIZE);
        if (size <= 0) {
            size = Req.DEFAULT_PAGE_SIZE;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = end - 1; i >= start && rows.size() < size; i--) {
            rows.add(messageRow(r.store, messages.get(i)));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", rows);
        return reply;
    }

    /**
     * interactiveSend2Customer(customer_id, type, data, page_from): stores the shop's message. A
     * text (data its words) → SendTextResult list: the stored message. A coupon (data the coupon id;
     * one of its stock goes to the customer) → SendCouponResult list: the conversation's messages
     * after page_from (the newest message the app holds; all when absent or "0"), oldest first.
     */
    static Map<String, Object> interactiveSend2Customer(Req r) {
        Store.Customer customer = customerOf(r, r.text("customer_id"));
        String type = r.text("type");
        Map<String, Object> reply = Req.ok();
        if ("text".equals(type)) {
            String text = r.need("data", "消息内容不能为空");
            reply.put("list", messageRow(r.store, addMessage(r, customer, "text", text)));
            return reply;
        }
        if (!"coupon".equals(type)) {
            throw ApiFail.of("不支持的消息类型");
        }
        String couponId = r.need("data", "请选择优惠券");
        Store.Coupon coupon = null;
        for (Store.Coupon c : r.store.coupons) {
            if (c.id.equals(couponId) && customer.shop_id.equals(c.shop_id)) {
                coupon = c;
            }
        }
        if (coupon == null) {
            throw ApiFail.of("优惠券不存在");
        }
        int stock = coupon.stock_sum == null || coupon.stock_sum.isEmpty() ? 0 : Integer.parseInt(coupon.stock_sum);
        if (stock <= 0) {
            throw ApiFail.of("优惠券库存不足");
        }
        coupon.stock_sum = String.valueOf(stock - 1);
        List<Store.Message> messages = conversation(r, customer);
        String from = r.text("page_from");
        int start = from == null || "0".equals(from) ? 0 : indexOf(messages, from) + 1;
        addMessage(r, customer, "coupon", coupon.id);
        messages = conversation(r, customer);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = start; i < messages.size(); i++) {
            rows.add(messageRow(r.store, messages.get(i)));
        }
        reply.put("list", rows);
        return reply;
    }

    /**
     * sendRedenv2Customer(customer_id, title, price up to 200): the amount leaves the account's
     * wallet (refused when it does not cover it) and an envelope message is stored →
     * SendRedenvResult detail: that message.
     */
    static Map<String, Object> sendRedenv2Customer(Req r) {
        Store.Customer customer = customerOf(r, r.text("customer_id"));
        Store.Account account = r.account();
        BigDecimal price = amount(r, "price", "请输入红包金额");
        if (price.compareTo(new BigDecimal("200")) > 0) {
            throw ApiFail.of("单个红包金额不可超出200元");
        }
        BigDecimal wallet = Store.money(account.wallet);
        if (wallet.compareTo(price) < 0) {
            throw ApiFail.of("余额不足");
        }
        account.wallet = money(wallet.subtract(price));
        Store.Redenv e = new Store.Redenv();
        e.id = r.store.newId();
        e.shop_id = customer.shop_id;
        e.customer_id = customer.id;
        e.op = "out";
        e.title = r.text("title") == null ? "恭喜发财，大吉大利" : r.text("title");
        e.price = money(price);
        r.store.redenvs.add(e);
        Map<String, Object> reply = Req.ok();
        reply.put("detail", messageRow(r.store, addMessage(r, customer, "redenv", e.id)));
        return reply;
    }

    /**
     * redenvUnpack(id envelope, op the message's direction): the shop's own envelope ("out") is
     * shown as sent, op "tocustomer"; a customer's envelope ("in") is opened once, its amount going
     * to the account's wallet, op "toshop" → UnpackRendenvResult redenvelop.
     */
    static Map<String, Object> redenvUnpack(Req r) {
        Store.Shop shop = r.shop();
        Store.Redenv e = redenv(r.store, r.text("id"));
        if (e == null || !shop.id.equals(e.shop_id) || !e.op.equals(r.text("op"))) {
            throw ApiFail.of("红包不存在");
        }
        Store.Customer customer = r.store.customer(e.customer_id);
        if ("in".equals(e.op) && !"1".equals(e.status)) {
            Store.Account account = r.account();
            account.wallet = money(Store.money(account.wallet).add(Store.money(e.price)));
            e.status = "1";
        }
        Map<String, Object> reply = Req.ok();
        reply.put("redenvelop", Req.map(
                "id", e.id,
                "title", e.title,
                "content", "in".equals(e.op) ? "已存入账户余额" : (customer == null ? "" : "发给" + customer.name),
                "price", e.price,
                "status", redenvStatus(e),
                "pic_url", "in".equals(e.op) ? (customer == null ? null : customer.head_pic_url) : shop.pic_url,
                "op", "out".equals(e.op) ? "tocustomer" : "toshop"));
        return reply;
    }
}
