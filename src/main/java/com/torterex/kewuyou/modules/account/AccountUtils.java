/*
 * Keeps the signed-in account as a single process-wide instance, which caches it in memory and
 * also stores it as JSON in the ACCOUNT_INFO setting. Readers go through getAccount, which fills
 * the cache from storage on first use. The field setters change the cached account and save it
 * again through setAccount. logout deletes the stored account along with the vibrate and print
 * settings, and resets the cache and login flag.
 */
package com.torterex.kewuyou.modules.account;

import android.content.Context;

import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.modules.settings.info.Settings;
import com.torterex.kewuyou.utils.GsonHelper;

/**
 * 账号管理
 */
public class AccountUtils {

    /**
     * Created lazily by getInstance, so every caller shares this one object.
     */
    private static AccountUtils accountManager;
    private Context context;
    private Account account;
    private boolean isLogin = false;

    private AccountUtils() {
        // Takes the application context rather than a caller's context.
        context = KwyApplication.getAppContext();
    }

    public static AccountUtils getInstance() {
        if (accountManager == null) {
            accountManager = new AccountUtils();
        }
        return accountManager;
    }

    /**
     * 设置用户信息
     */
    public void setAccount(Account account) {
        this.account = account;
        // The whole object is serialised, so each field setter below rewrites the entire stored
        // record, not just one field.
        String accountStr = GsonHelper.get().toJson(account);
        Settings.ACCOUNT_INFO.putValue(accountStr, context);
        isLogin = true;
    }

    /**
     * 获取用户信息
     */
    public Account getAccount() {
        if (account != null) {
            return account;
        }

        String accountStr = Settings.ACCOUNT_INFO.getValue(context);
        // A stored value equal to the setting's default means no account was ever saved, so the
        // cache stays null.
        if (accountStr != null && !accountStr.equals(Settings.ACCOUNT_INFO.getDefaultValue(context))) {
            account = GsonHelper.get().fromJson(accountStr, Account.class);
        }

        return account;
    }

    /**
     * 更新 cid
     */
    public void setAccoutCid(String cid) {
        // This update and the three below are ignored when no account is cached. They never read
        // storage themselves, so after a restart they have no effect until getAccount or isLogin
        // has filled the cache.
        if (account != null) {
            account.setCid(cid);
            setAccount(account);
        }
    }

    public void setAccountBalance(String balance) {
        if (account != null) {
            account.setBalance(balance);
            setAccount(account);
        }
    }

    public void setShopIcon(String shopIcon) {
        if (account != null) {
            account.setShopIcon(shopIcon);
            setAccount(account);
        }
    }

    public void setShopName(String shopName) {
        if (account != null) {
            account.setShopName(shopName);
            setAccount(account);
        }
    }


    public boolean isLogin() {
        // Once true, the flag stays true until logout. While it is false, each call looks in
        // storage again until an account is found.
        if (!isLogin) {
            isLogin = getAccount() != null;
        }
        return isLogin;
    }

    /**
     * 退出登录
     */
    public void logout() {
        Settings.ACCOUNT_INFO.remove(context);
        Settings.IS_VIBRATE.remove(context);
        Settings.PRINT_NUMBER.remove(context);
        Settings.AUTO_PRINT.remove(context);
        account = null;
        isLogin = false;
    }
}
