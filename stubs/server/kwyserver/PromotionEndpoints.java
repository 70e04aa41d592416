/*
 * Stand-in for the merchant server's promotion endpoints (the promotion list and its deletion,
 * the customer groups a promotion is sent to, the group send and its records), part of the
 * server stand-in ShopServer. Each handler works on the Store from the request.
 */
package kwyserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PromotionEndpoints {

    private PromotionEndpoints() {
    }

    static void register() {
        ShopServer.post("promotionList", PromotionEndpoints::promotionList);
        ShopServer.post("promotionDelete", PromotionEndpoints::promotionDelete);
        ShopServer.post("groupSendList", PromotionEndpoints::groupSendList);
        ShopServer.post("promotionGroupSend", PromotionEndpoints::promotionGroupSend);
        ShopServer.post("promotionGroupSendHistory", PromotionEndpoints::promotionGroupSendHistory);
        ShopServer.post("promotionTemplate", PromotionEndpoints::promotionTemplate);
        ShopServer.post("promotionEdit", PromotionEndpoints::promotionEdit);
        ShopServer.post("promotionDetail", PromotionEndpoints::promotionDetail);
        ShopServer.post("promotionPicEdit", PromotionEndpoints::promotionPicEdit);
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    static List<Store.Promotion> promotionsOf(Req r) {
        Store.Shop shop = r.shop();
        List<Store.Promotion> result = new ArrayList<>();
        for (Store.Promotion p : r.store.promotions) {
            if (shop.id.equals(p.shop_id)) {
                result.add(p);
            }
        }
        return result;
    }

    static Store.Promotion promotion(Req r, String param) {
        String id = r.need(param, "请选择活动");
        for (Store.Promotion p : promotionsOf(r)) {
            if (id.equals(p.id)) {
                return p;
            }
        }
        throw ApiFail.of("活动不存在");
    }

    /** One Promotion bean, with its public page and edit page. */
    static Map<String, Object> bean(Req r, Store.Promotion p) {
        String couponName = "";
        if (p.prize_coupon_id != null) {
            for (Store.Coupon c : r.store.coupons) {
                if (c.id.equals(p.prize_coupon_id)) {
                    couponName = c.name;
                }
            }
        }
        return Req.map("id", p.id, "title", p.title, "subtitle", nz(p.subtitle), "pic_url", nz(p.pic_url),
                "deadline", nz(p.deadline), "content", nz(p.content), "prize_onoff", nz(p.prize_onoff),
                "prize_type", nz(p.prize_type), "prize_times", nz(p.prize_times), "prize_title", nz(p.prize_title),
                "prize_price", nz(p.prize_price), "prize_price_num", nz(p.prize_price_num),
                "prize_coupon_id", nz(p.prize_coupon_id), "template_id", nz(p.template_id),
                "create_time", nz(p.created), "prize_coupon_name", couponName,
                "link_url", "http://www.shop-app.example/Pub/promotion?id=" + p.id,
                "edit_url", "http://www.shop-app.example/Pub/promotionEdit?id=" + p.id,
                "prize_content_type", nz(p.prize_content_type));
    }

    /** promotionList → PromotionListData: the shop's promotions, newest first. */
    static Map<String, Object> promotionList(Req r) {
        List<Store.Promotion> all = promotionsOf(r);
        all.sort((a, b) -> nz(b.created).compareTo(nz(a.created)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Promotion p : all) {
            list.add(bean(r, p));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", list);
        return reply;
    }

    /** promotionDelete(id): removes the shop's promotion. */
    static Map<String, Object> promotionDelete(Req r) {
        r.store.promotions.remove(promotion(r, "id"));
        return Req.ok();
    }

    /** The shop's customer groups: its tags ("tag_<id>") and member levels ("vip_<id>"). */
    static List<Map<String, Object>> groups(Req r) {
        Store.Shop shop = r.shop();
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Store.Tag t : r.store.tags) {
            if (shop.id.equals(t.shop_id)) {
                groups.add(Req.map("id", "tag_" + t.id, "name", t.name, "groupname", "客户标签",
                        "pic_url", "http://upload.example/pic/group/tag.png"));
            }
        }
        for (Store.Level l : r.store.levels) {
            if (shop.id.equals(l.shop_id)) {
                groups.add(Req.map("id", "vip_" + l.id, "name", l.vip_name, "groupname", "会员等级",
                        "pic_url", "http://upload.example/pic/group/vip.png"));
            }
        }
        return groups;
    }

    /** groupSendList(page,page_size) → GroupSendListData: the groups, tags first, then levels. */
    static Map<String, Object> groupSendList(Req r) {
        Map<String, Object> reply = Req.ok();
        reply.put("list", r.page(groups(r)));
        return reply;
    }

    /**
     * promotionGroupSend(id,group_ids,type): sends the promotion to the customers of the groups;
     * the record counts each customer once.
     */
    static Map<String, Object> promotionGroupSend(Req r) {
        Store.Shop shop = r.shop();
        String type = r.need("type", "发送类型错误");
        if (!"promotion".equals(type)) {
            throw ApiFail.of("发送类型错误");
        }
        Store.Promotion p = promotion(r, "id");
        String groupIds = r.need("group_ids", "请选择客户分组");
        Set<String> known = new LinkedHashSet<>();
        for (Map<String, Object> g : groups(r)) {
            known.add((String) g.get("id"));
        }
        Set<String> people = new LinkedHashSet<>();
        for (String gid : groupIds.split(",")) {
            String group = gid.trim();
            if (!known.contains(group)) {
                throw ApiFail.of("客户分组不存在");
            }
            for (Store.Customer c : r.store.customers) {
                if (!shop.id.equals(c.shop_id)) {
                    continue;
                }
                if (group.startsWith("tag_") && c.tag_ids.contains(group.substring(4))
                        || group.startsWith("vip_") && group.substring(4).equals(c.vip_id)) {
                    people.add(c.id);
                }
            }
        }
        Store.GroupSend send = new Store.GroupSend();
        send.id = r.store.newId();
        send.shop_id = shop.id;
        send.type = type;
        send.target_id = p.id;
        send.title = p.title;
        send.group_ids = groupIds;
        send.expect_people = String.valueOf(people.size());
        send.sent_people = String.valueOf(people.size());
        send.status = people.isEmpty() ? "失败" : "成功";
        send.remark = people.isEmpty() ? "所选分组没有客户" : "";
        send.created = Store.now();
        r.store.group_sends.add(send);
        return Req.ok();
    }

    /** promotionGroupSendHistory(page,page_size) → GroupSendRecordData: the shop's sends, newest first. */
    static Map<String, Object> promotionGroupSendHistory(Req r) {
        Store.Shop shop = r.shop();
        List<Store.GroupSend> all = new ArrayList<>();
        for (Store.GroupSend s : r.store.group_sends) {
            if (shop.id.equals(s.shop_id)) {
                all.add(0, s);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.GroupSend s : r.page(all)) {
            list.add(Req.map("title", s.title, "status", s.status, "remark", s.remark,
                    "expect_people", s.expect_people, "sent_people", s.sent_people, "create_time", s.created));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", list);
        return reply;
    }

    /**
     * promotionDetail(id) → PromotionDetailData: the promotion and its figures, counted from its
     * group sends.
     */
    static Map<String, Object> promotionDetail(Req r) {
        Store.Promotion p = promotion(r, "id");
        int sends = 0;
        int people = 0;
        for (Store.GroupSend s : r.store.group_sends) {
            if ("promotion".equals(s.type) && p.id.equals(s.target_id)) {
                sends++;
                people += Integer.parseInt(s.sent_people);
            }
        }
        List<Map<String, Object>> statistics = new ArrayList<>();
        statistics.add(Req.map("name", "群发次数", "value", String.valueOf(sends)));
        statistics.add(Req.map("name", "送达人数", "value", String.valueOf(people)));
        Map<String, Object> reply = Req.ok();
        reply.put("detail", bean(r, p));
        reply.put("statistics", statistics);
        return reply;
    }

    /** promotionPicEdit(id,pic_url): the promotion's new picture. */
    static Map<String, Object> promotionPicEdit(Req r) {
        Store.Promotion p = promotion(r, "id");
        p.pic_url = r.need("pic_url", "请上传图片");
        return Req.ok();
    }

    /**
     * The templates a promotion is made from: id, title, subtitle, and the content that a
     * promotion made from it starts with.
     */
    private static final String[][] TEMPLATES = {
            {"1", "开业大酬宾", "新店开业，到店有礼", "开业期间到店消费即送精美礼品一份"},
            {"2", "节日促销", "节日狂欢，限时优惠", "节日期间全场商品限时优惠，先到先得"},
            {"3", "会员专享", "会员到店享专属折扣", "会员到店出示会员卡即享专属折扣"},
    };

    private static String[] template(String id) {
        for (String[] t : TEMPLATES) {
            if (t[0].equals(id)) {
                return t;
            }
        }
        throw ApiFail.of("活动模板不存在");
    }

    /** promotionTemplate(page,page_size) → TemplateListData: the templates with preview and edit pages. */
    static Map<String, Object> promotionTemplate(Req r) {
        r.shop();
        List<Map<String, Object>> all = new ArrayList<>();
        for (String[] t : TEMPLATES) {
            all.add(Req.map("id", t[0], "title", t[1], "subtitle", t[2],
                    "pic_url", "http://upload.example/pic/template" + t[0] + ".png",
                    "preview_url", "http://www.shop-app.example/Pub/templatePreview?id=" + t[0],
                    "template_edit_url", "http://www.shop-app.example/Pub/templateEdit?id=" + t[0]));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", r.page(all));
        return reply;
    }

    /**
     * promotionEdit: creates a promotion (no id), from a template or not, or changes the shop's
     * promotion; a promotion made from a template without content or picture of its own takes the
     * template's. With the prize on, a coupon prize must name one of the shop's coupons.
     */
    static Map<String, Object> promotionEdit(Req r) {
        Store.Shop shop = r.shop();
        Store.Promotion p;
        if (r.text("id") == null) {
            p = new Store.Promotion();
            p.shop_id = shop.id;
            p.template_id = r.text("template_id");
            p.created = Store.now();
        } else {
            p = promotion(r, "id");
        }
        String deadline = r.text("deadline");
        if (deadline != null && !deadline.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw ApiFail.of("截止日期格式错误");
        }
        String couponId = r.text("prize_coupon_id");
        if (couponId != null) {
            boolean mine = false;
            for (Store.Coupon c : r.store.coupons) {
                mine |= c.id.equals(couponId) && shop.id.equals(c.shop_id);
            }
            if (!mine) {
                throw ApiFail.of("优惠券不存在");
            }
        }
        p.title = r.need("title", "请输入活动标题");
        p.subtitle = r.need("subtitle", "请输入活动副标题");
        // only a promotion being made starts from its template
        String[] template = p.id != null || p.template_id == null ? null : template(p.template_id);
        p.pic_url = r.text("pic_url") == null && template != null
                ? "http://upload.example/pic/template" + template[0] + ".png" : nz(r.text("pic_url"));
        p.deadline = deadline;
        p.content = r.text("content") == null && template != null ? template[3] : nz(r.text("content"));
        p.prize_onoff = "on".equals(r.text("prize_onoff")) ? "on" : "off";
        p.prize_type = r.text("prize_type");
        p.prize_times = r.text("prize_times");
        p.prize_price = r.text("prize_price");
        p.prize_price_num = r.text("prize_price_num");
        p.prize_coupon_id = couponId;
        p.prize_title = r.text("prize_title");
        p.prize_content_type = r.text("prize_content_type");
        if (!r.store.promotions.contains(p)) {
            p.id = r.store.newId();
            r.store.promotions.add(p);
        }
        Map<String, Object> reply = Req.ok();
        reply.put("id", p.id);
        return reply;
    }
}
