package com.torterex.kewuyou.modules.account;

/**
 * The logged-in merchant, kept as JSON by AccountUtils: the login name sent as tel with every
 * request, the phone, the push client id, the wallet balance, and the current shop's icon, name,
 * type (e.g. "服务") and the user's authority there (shop owner or staff).
 */
public class Account {
    private String loginName;
    private String tel;
    private String cid;
    private String balance;
    private String shopIcon;
    private String shopName;
    private String accountType;
    private String authorityType;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAuthorityType() {
        return authorityType;
    }

    public void setAuthorityType(String authorityType) {
        this.authorityType = authorityType;
    }
}
