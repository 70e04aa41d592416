/*
 * Stand-in for the merchant server's shop endpoints (shop list and switch, shop registration
 * with its industry and area lists, the More tab's grid, product units), part of the server
 * stand-in ShopServer. Each handler works on the Store from the request.
 */
package kwyserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopEndpoints {

    private ShopEndpoints() {
    }

    static void register() {
        ShopServer.post("shopList", ShopEndpoints::shopList);
        ShopServer.get("shopList", ShopEndpoints::shopList);
        ShopServer.post("shopChange", ShopEndpoints::shopChange);
        ShopServer.post("industryList", ShopEndpoints::industryList);
        ShopServer.get("industryList", ShopEndpoints::industryList);
        ShopServer.post("cityDist", ShopEndpoints::cityDist);
        ShopServer.post("shopRegister", ShopEndpoints::shopRegister);
        ShopServer.post("more2", ShopEndpoints::more2);
        ShopServer.post("getProUnitArr", ShopEndpoints::getProUnitArr);
    }

    /**
     * shopList → ShopListData / AuthShopListBean: the account's shops (current "1"), and those of
     * them that are certified, as authed_shops_array and as authed_shops keyed by bank card.
     */
    static Map<String, Object> shopList(Req r) {
        Store.Account account = r.account();
        Store.Shop current = r.store.currentShop(account);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> authed = new ArrayList<>();
        Map<String, Object> authedByCard = new LinkedHashMap<>();
        for (Store.Shop shop : r.store.shopsOf(account.tel)) {
            Map<String, Object> row = row(shop, shop == current);
            row.put("shop_id", shop.id);
            row.put("is_authed", shop.is_authed);
            row.put("bank_id_name", shop.bank_id_name == null ? "" : shop.bank_id_name);
            row.put("auth_bank_card", shop.auth_bank_card == null ? "" : shop.auth_bank_card);
            rows.add(row);
            if (shop.is_authed == 1) {
                Map<String, Object> entry = Req.map("title", shop.name, "auth_bank_card", shop.auth_bank_card,
                        "shop_id", shop.id, "bank_id_name", shop.bank_id_name, "subtitle", subtitle(shop));
                authed.add(entry);
                authedByCard.put(shop.auth_bank_card, entry);
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("shoplist", rows);
        reply.put("authed_shops_array", authed);
        reply.put("authed_shops", authedByCard);
        return reply;
    }

    /** One shop list row: id, title, subtitle, pic_url, current. */
    static Map<String, Object> row(Store.Shop shop, boolean current) {
        return Req.map("id", shop.id, "title", shop.name, "subtitle", subtitle(shop), "pic_url", shop.pic_url,
                "current", current ? "1" : "0");
    }

    private static String subtitle(Store.Shop shop) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{shop.city, shop.dist, shop.address}) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }

    /** shopChange(id) → SwitchShopResult: makes the shop current; it must be one of the account's. */
    static Map<String, Object> shopChange(Req r) {
        Store.Account account = r.account();
        Store.Shop shop = r.store.shop(r.need("id", "请选择门店"));
        if (shop == null || r.store.authority(account.tel, shop) == null) {
            throw ApiFail.of("没有这个门店");
        }
        account.current_shop = shop.id;
        Map<String, Object> reply = Req.ok();
        reply.put("shop", Req.map("name", shop.name, "pic_url", shop.pic_url,
                "authority_type", r.store.authority(account.tel, shop)));
        return reply;
    }

    /** industryList → IndustryListData: list[id, name]. */
    static Map<String, Object> industryList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Industry industry : r.store.industries) {
            list.add(Req.map("id", industry.id, "name", industry.name));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", list);
        return reply;
    }

    /** cityDist → ProvinceCityDistinctData: info = provinces with cities and districts. */
    static Map<String, Object> cityDist(Req r) {
        Map<String, Object> reply = Req.ok();
        reply.put("info", r.store.areas);
        return reply;
    }

    /**
     * shopRegister(name, industry_id, prov, city, dist, address, pic_url, lng, lat, code, str,
     * sync_authed_shopid) → ShopRegResult: adds a shop owned by the account (current when it had
     * none) and answers it as a shop list row. A referral code (code) that is not a known one
     * answers errcode CODEERR (a status of a successful reply). sync_authed_shopid copies the
     * certification of one of the account's certified shops.
     */
    static Map<String, Object> shopRegister(Req r) {
        Store.Account account = r.account();
        String name = r.need("name", "请填写门店名称");
        Store.Industry industry = r.store.industry(r.need("industry_id", "请选择所属行业"));
        if (industry == null) {
            throw ApiFail.of("请选择所属行业");
        }
        String prov = r.need("prov", "请选择所在地区");
        String address = r.need("address", "请填写详细地址");
        String code = r.text("code");
        if (code != null && !r.store.referral_codes.contains(code)) {
            Map<String, Object> reply = Req.ok();
            reply.put("errcode", "CODEERR");
            reply.put("errmsg", "推荐码无效，请扫描正确的推荐二维码");
            return reply;
        }
        Store.Shop authedFrom = null;
        String syncId = r.text("sync_authed_shopid");
        if (syncId != null && !"0".equals(syncId)) {
            authedFrom = r.store.shop(syncId);
            if (authedFrom == null || authedFrom.is_authed != 1 || r.store.authority(account.tel, authedFrom) == null) {
                throw ApiFail.of("所选的已认证门店不存在");
            }
        }

        boolean hadShop = r.store.currentShop(account) != null;
        Store.Shop shop = new Store.Shop();
        shop.id = r.store.newId();
        shop.owner = account.tel;
        shop.name = name;
        shop.pic_url = r.text("pic_url");
        shop.industry_id = industry.id;
        shop.type = industry.type;
        shop.prov = prov;
        shop.city = r.text("city");
        shop.dist = r.text("dist");
        shop.address = address;
        shop.lng = r.text("lng");
        shop.lat = r.text("lat");
        shop.tel = account.tel;
        shop.contact_name = account.name;
        shop.pay_qr = r.text("str");
        shop.referral_code = code;
        if (authedFrom != null) {
            shop.is_authed = 1;
            shop.bank_id_name = authedFrom.bank_id_name;
            shop.auth_bank_card = authedFrom.auth_bank_card;
        }
        r.store.shops.add(shop);
        if (!hadShop) {
            account.current_shop = shop.id;
        }

        Map<String, Object> reply = Req.ok();
        reply.put("errmsg", "门店注册成功");
        reply.put("info", row(shop, shop.id.equals(account.current_shop)));
        return reply;
    }

    /** more2 → MoreData: the grid's sections (link_url = router keys) and the current shop. */
    static Map<String, Object> more2(Req r) {
        Store.Shop shop = r.shop();
        Map<String, Object> reply = Req.ok();
        reply.put("list", r.store.more);
        reply.put("shop", Req.map("shop_name", shop.name, "pic_url", shop.pic_url,
                "authority_type", r.store.authority(r.account().tel, shop)));
        return reply;
    }

    /** getProUnitArr → UnitNameData: array of unit names. */
    static Map<String, Object> getProUnitArr(Req r) {
        Map<String, Object> reply = Req.ok();
        reply.put("array", r.store.units);
        return reply;
    }
}
