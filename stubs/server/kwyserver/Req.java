/*
 * Stand-in for the merchant server's request handling: one request to the server stand-in
 * (ShopServer) as its endpoints see it, i.e. the decoded parameters, the store, and the calling
 * account and its current shop.
 */
package kwyserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    public static final int DEFAULT_PAGE_SIZE = 20;

    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Store store;

    Req(String method, String path, Map<String, String> params, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.store = store;
    }

    /** The parameter, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, trimmed; null when absent or blank. */
    public String text(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return value.trim();
    }

    /** The parameter, which must not be blank: else a failure with the message. */
    public String need(String name, String errmsg) {
        String value = text(name);
        if (value == null) {
            throw ApiFail.of(errmsg);
        }
        return value;
    }

    public int intParam(String name, int defaultValue) {
        String value = text(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiFail.of("参数错误: " + name);
        }
    }

    /** The account that tel names (ShopServer has checked that it exists). */
    public Store.Account account() {
        Store.Account account = store.account(param("tel"));
        if (account == null) {
            throw ApiFail.code("11", "该手机号未注册");
        }
        return account;
    }

    /** The account's current shop; errcode 20 when the account has none. */
    public Store.Shop shop() {
        Store.Shop shop = store.currentShop(account());
        if (shop == null) {
            throw ApiFail.code("20", "您还没有门店，请先注册门店");
        }
        return shop;
    }

    /** One page of the list, by the request's page (from 1) and page_size. */
    public <T> List<T> page(List<T> all) {
        int page = Math.max(1, intParam("page", 1));
        int size = intParam("page_size", DEFAULT_PAGE_SIZE);
        if (size <= 0) {
            size = DEFAULT_PAGE_SIZE;
        }
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** A successful reply: the envelope, to which the endpoint adds its data fields. */
    public static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", "0");
        reply.put("errmsg", "");
        reply.put("alert", "N");
        return reply;
    }

    /** A map of the given key/value pairs, in order. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
