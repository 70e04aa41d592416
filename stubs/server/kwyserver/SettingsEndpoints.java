/*
 * Stand-in for the merchant server's settings endpoints (change the password, send feedback),
 * part of the server stand-in ShopServer. Each handler works on the Store from the request.
 */
package kwyserver;

import java.util.Map;

final class SettingsEndpoints {

    private SettingsEndpoints() {
    }

    static void register() {
        ShopServer.post("editPwd", SettingsEndpoints::editPwd);
        ShopServer.post("suggest", SettingsEndpoints::suggest);
    }

    /** editPwd(password = the current one, new_password): the current one must match. */
    static Map<String, Object> editPwd(Req r) {
        Store.Account account = r.account();
        String old = r.need("password", "请输入原密码");
        String fresh = r.need("new_password", "请输入新密码");
        if (!old.equals(account.password)) {
            throw ApiFail.of("原密码错误");
        }
        if (fresh.length() < 6) {
            throw ApiFail.of("新密码至少6位");
        }
        account.password = fresh;
        return Req.ok();
    }

    /** suggest(content, os, ver_name, ver_code): keeps the feedback. */
    static Map<String, Object> suggest(Req r) {
        Store.Account account = r.account();
        Store.Suggestion s = new Store.Suggestion();
        s.tel = account.tel;
        s.content = r.need("content", "请输入反馈内容");
        s.os = r.text("os");
        s.ver_name = r.text("ver_name");
        s.ver_code = r.text("ver_code");
        s.created = Store.now();
        r.store.suggestions.add(s);
        return Req.ok();
    }
}
