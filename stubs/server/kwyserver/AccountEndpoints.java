/*
 * Stand-in for the merchant server's account endpoints (login, SMS codes, registration, password
 * reset, start-up, device and push registration, app update), part of the server stand-in
 * ShopServer. Each handler works on the Store from the request.
 */
package kwyserver;

import java.security.SecureRandom;
import java.util.Map;
import java.util.regex.Pattern;

final class AccountEndpoints {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register() {
        ShopServer.postOpen("login", AccountEndpoints::login);
        ShopServer.postOpen("getCode", AccountEndpoints::getCode);
        ShopServer.postOpen("register2", AccountEndpoints::register2);
        ShopServer.postOpen("editPwd2", AccountEndpoints::editPwd2);
        ShopServer.post("onStart", AccountEndpoints::onStart);
        ShopServer.post("deviceinfo", AccountEndpoints::deviceinfo);
        ShopServer.post("logout", AccountEndpoints::logout);
        ShopServer.post("update", AccountEndpoints::update);
    }

    /**
     * login(tel, password) → LoginResult: tel, wallet and the current shop. Unknown phone 11, wrong
     * password 1, limited account 22, no shop 20. The password is kept as the app sends it from
     * registration and login (as typed).
     */
    static Map<String, Object> login(Req r) {
        String tel = r.need("tel", "请输入手机号");
        String password = r.need("password", "请输入密码");
        Store.Account account = r.store.account(tel);
        if (account == null) {
            throw ApiFail.code("11", "该手机号未注册");
        }
        if (!password.equals(account.password)) {
            throw ApiFail.of("密码错误");
        }
        if (account.limited) {
            throw ApiFail.code("22", "账户已被限制使用，请联系客服");
        }
        Store.Shop shop = r.store.currentShop(account);
        if (shop == null) {
            throw ApiFail.code("20", "您还没有门店，请先注册门店");
        }
        Map<String, Object> reply = Req.ok();
        reply.put("tel", account.tel);
        reply.put("wallet", account.wallet);
        reply.put("shop", Req.map("name", shop.name, "pic_url", shop.pic_url, "type", shop.type,
                "authority_type", r.store.authority(account.tel, shop)));
        return reply;
    }

    /**
     * getCode(tel, type register|forget|add_bank) → CodeWrapper: a new 4-digit code is kept for the
     * phone; the reply carries its MD5 (the app compares locally). register needs a new phone,
     * forget a registered one.
     */
    static Map<String, Object> getCode(Req r) {
        String tel = r.need("tel", "请输入手机号");
        String type = r.need("type", "参数错误: type");
        if (!PHONE.matcher(tel).matches()) {
            throw ApiFail.of("请输入正确的手机号");
        }
        boolean registered = r.store.account(tel) != null;
        if ("register".equals(type) && registered) {
            throw ApiFail.of("该手机号已注册");
        }
        if ("forget".equals(type) && !registered) {
            throw ApiFail.code("11", "该手机号未注册");
        }
        Store.SmsCode code = new Store.SmsCode();
        code.tel = tel;
        code.type = type;
        code.code = String.format("%04d", RANDOM.nextInt(10000));
        r.store.smsCodes.put(tel, code);
        Map<String, Object> reply = Req.ok();
        reply.put("code", ShopServer.md5(code.code));
        reply.put("tel", tel);
        return reply;
    }

    /** register2(tel, password): creates the account (no shop yet) after a register code. */
    static Map<String, Object> register2(Req r) {
        String tel = r.need("tel", "请输入手机号");
        String password = r.need("password", "请输入密码");
        if (r.store.account(tel) != null) {
            throw ApiFail.of("该手机号已注册");
        }
        useCode(r.store, tel, "register");
        Store.Account account = new Store.Account();
        account.tel = tel;
        account.password = password;
        account.wallet = "0.00";
        r.store.accounts.add(account);
        return Req.ok();
    }

    /** editPwd2(tel, password): sets a new password after a forget code. */
    static Map<String, Object> editPwd2(Req r) {
        String tel = r.need("tel", "请输入手机号");
        String password = r.need("password", "请输入新密码");
        Store.Account account = r.store.account(tel);
        if (account == null) {
            throw ApiFail.code("11", "该手机号未注册");
        }
        useCode(r.store, tel, "forget");
        account.password = password;
        return Req.ok();
    }

    private static void useCode(Store store, String tel, String type) {
        Store.SmsCode code = store.smsCodes.get(tel);
        if (code == null || code.used || !type.equals(code.type)) {
            throw ApiFail.of("请先获取验证码");
        }
        code.used = true;
    }

    /** onStart(public) → SplashData: the start picture. */
    static Map<String, Object> onStart(Req r) {
        Map<String, Object> reply = Req.ok();
        reply.put("pic_url", r.store.splash_pic);
        return reply;
    }

    /** deviceinfo(ver, os, clientid, deviceinfo): keeps the push client id and device on the account. */
    static Map<String, Object> deviceinfo(Req r) {
        Store.Account account = r.account();
        account.cid = r.param("clientid");
        account.deviceinfo = r.param("deviceinfo");
        account.ver = r.param("ver");
        return Req.ok();
    }

    /** logout(clientid): forgets the account's push client id. */
    static Map<String, Object> logout(Req r) {
        Store.Account account = r.account();
        String clientId = r.text("clientid");
        if (clientId == null || account.cid == null || clientId.equals(account.cid)) {
            account.cid = null;
        }
        return Req.ok();
    }

    /** update(os) → Update: the latest version for the os. */
    static Map<String, Object> update(Req r) {
        String os = r.text("os") == null ? "android" : r.text("os");
        for (Store.AppVersion version : r.store.app_versions) {
            if (os.equals(version.os)) {
                Map<String, Object> reply = Req.ok();
                reply.put("last_version_code", version.last_version_code);
                reply.put("last_version_name", version.last_version_name);
                reply.put("down_url", version.down_url);
                reply.put("info", version.info);
                return reply;
            }
        }
        throw ApiFail.of("没有 " + os + " 版本");
    }
}
