package com.torterex.kewuyou;

import com.torterex.kewuyou.modules.account.Account;
import com.torterex.kewuyou.modules.account.AccountUtils;

/**
 * The older generation's entry to the logged-in merchant. It keeps nothing of its own: the account
 * lives in AccountUtils (stored through Settings.ACCOUNT_INFO), so both generations see the same
 * login.
 */
public class App {

    private static App instance;

    private App() {
    }

    public static App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    /**
     * The login name, sent as tel with every request (as ApiRequests does); null while no one is
     * logged in.
     */
    public String getTel() {
        Account account = AccountUtils.getInstance().getAccount();
        return account == null ? null : account.getLoginName();
    }

    /**
     * The merchant's own id in the conversations (the sender of his messages): his login name, the
     * one id of him that the account keeps.
     */
    public String getUserId() {
        return getTel();
    }
}
