/*
 * Stand-in for the merchant server's bonus centre endpoints (the centre with its rules, switching
 * it on, the rule kinds, adding and deleting a rule), part of the server stand-in ShopServer.
 * Each handler works on the Store from the request.
 */
package kwyserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BonusEndpoints {

    /** Rule kinds: type, rule_code, name, remark, param1_tip, param2_tip, title with %1/%2. */
    private static final String[][] KINDS = {
            {"get", "consume_get", "消费送红包", "顾客消费满一定金额后获得红包", "消费满多少元", "赠送红包金额(元)", "消费满%1元送%2元红包"},
            {"get", "recharge_get", "充值送红包", "顾客充值满一定金额后获得红包", "充值满多少元", "赠送红包金额(元)", "充值满%1元送%2元红包"},
            {"use", "consume_use", "红包抵扣", "订单满一定金额时可用红包抵扣", "订单满多少元可用", "最多抵扣金额(元)", "订单满%1元最多抵扣%2元"},
    };

    private BonusEndpoints() {
    }

    static void register() {
        ShopServer.post("bonus", BonusEndpoints::bonus);
        ShopServer.post("bonusConfOp", BonusEndpoints::bonusConfOp);
        ShopServer.post("bonusRuleList", BonusEndpoints::bonusRuleList);
        ShopServer.post("addBonusRule", BonusEndpoints::addBonusRule);
        ShopServer.post("delBonusRule", BonusEndpoints::delBonusRule);
    }

    private static List<Map<String, Object>> rules(Req r, String shopId, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.BonusRule rule : r.store.bonus_rules) {
            if (shopId.equals(rule.shop_id) && type.equals(rule.type)) {
                list.add(Req.map("title", rule.title, "kwy_bonus_rule_code", rule.code));
            }
        }
        return list;
    }

    /** bonus → Bonus: bonus_status N until switched on, then yesterday's figures and both rule lists. */
    static Map<String, Object> bonus(Req r) {
        Store.Shop shop = r.shop();
        Map<String, Object> reply = Req.ok();
        if (!r.store.bonus_shops.contains(shop.id)) {
            reply.put("bonus_status", "N");
            reply.put("sub_title", "开通红包中心，顾客消费得红包，下次到店可抵现");
            return reply;
        }
        reply.put("bonus_status", "Y");
        reply.put("sub_title", "红包中心已开通");
        // No customer got or used a bonus yet: the stand-in keeps no bonus ledger.
        List<Map<String, Object>> yesterday = new ArrayList<>();
        yesterday.add(Req.map("type", "get", "num", 0, "link_url", "http://www.shop-app.example/Pub/bonusLog?type=get"));
        yesterday.add(Req.map("type", "use", "num", 0, "link_url", "http://www.shop-app.example/Pub/bonusLog?type=use"));
        reply.put("yesterday_bonus", yesterday);
        reply.put("get_rule", rules(r, shop.id, "get"));
        reply.put("use_rule", rules(r, shop.id, "use"));
        return reply;
    }

    /** bonusConfOp(op): "on" switches the shop's bonus centre on, "off" off. */
    static Map<String, Object> bonusConfOp(Req r) {
        Store.Shop shop = r.shop();
        String op = r.need("op", "参数错误");
        if ("on".equals(op)) {
            if (!r.store.bonus_shops.contains(shop.id)) {
                r.store.bonus_shops.add(shop.id);
            }
        } else if ("off".equals(op)) {
            r.store.bonus_shops.remove(shop.id);
        } else {
            throw ApiFail.of("参数错误");
        }
        return Req.ok();
    }

    /** bonusRuleList(type) → BonusRuleList: the rule kinds of that type (get or use). */
    static Map<String, Object> bonusRuleList(Req r) {
        r.shop();
        String type = r.need("type", "参数错误");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] k : KINDS) {
            if (k[0].equals(type)) {
                list.add(Req.map("type", k[0], "rule_code", k[1], "name", k[2], "remark", k[3],
                        "param1_tip", k[4], "param2_tip", k[5], "param1", "", "param2", "", "create_time", ""));
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", list);
        return reply;
    }

    private static String amount(Req r, String name, String tip) {
        String value = r.need(name, "请输入" + tip);
        try {
            if (new BigDecimal(value).signum() > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // falls through to the failure
        }
        throw ApiFail.of(tip + "必须大于0");
    }

    /** addBonusRule(rule_code,param1,param2) → BaseBean: adds the shop's rule of that kind. */
    static Map<String, Object> addBonusRule(Req r) {
        Store.Shop shop = r.shop();
        if (!r.store.bonus_shops.contains(shop.id)) {
            throw ApiFail.of("请先开通红包中心");
        }
        String code = r.need("rule_code", "请选择规则");
        String[] kind = null;
        for (String[] k : KINDS) {
            if (k[1].equals(code)) {
                kind = k;
            }
        }
        if (kind == null) {
            throw ApiFail.of("规则不存在");
        }
        Store.BonusRule rule = new Store.BonusRule();
        rule.shop_id = shop.id;
        rule.code = code + "_" + r.store.newId();
        rule.rule_code = code;
        rule.type = kind[0];
        rule.param1 = amount(r, "param1", kind[4]);
        rule.param2 = amount(r, "param2", kind[5]);
        rule.title = kind[6].replace("%1", rule.param1).replace("%2", rule.param2);
        rule.created = Store.now();
        r.store.bonus_rules.add(rule);
        Map<String, Object> reply = Req.ok();
        reply.put("errmsg", "添加成功");
        return reply;
    }

    /** delBonusRule(rule_code) → BaseBean: deletes the shop's rule with that kwy_bonus_rule_code. */
    static Map<String, Object> delBonusRule(Req r) {
        Store.Shop shop = r.shop();
        String code = r.need("rule_code", "请选择规则");
        for (Store.BonusRule rule : r.store.bonus_rules) {
            if (shop.id.equals(rule.shop_id) && code.equals(rule.code)) {
                r.store.bonus_rules.remove(rule);
                Map<String, Object> reply = Req.ok();
                reply.put("errmsg", "删除成功");
                return reply;
            }
        }
        throw ApiFail.of("规则不存在");
    }
}
