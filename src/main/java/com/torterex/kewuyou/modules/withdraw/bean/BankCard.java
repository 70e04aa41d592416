package com.torterex.kewuyou.modules.withdraw.bean;

/**
 * One bound bank card: id, bank name, bank logo URL, card number as shown, and the card colour
 * as "r,g,b".
 */
public class BankCard {
    private String id;
    private String bank_name;
    private String logo;
    private String card_no;
    private String bg_color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }
}
