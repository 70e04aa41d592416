/*
 * Response model for the shop list and authorised-shop queries, holding both list shapes plus the
 * common error and alert fields. Gson fills fields by name, so field names must match the JSON
 * keys unless they are annotated.
 */
package com.torterex.kewuyou.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * activity中的商户授权管理的授权商户列表bean，和注册商户的授权店铺列表bean
 */

public class AuthShopListBean {
    private List<ShoplistBean> shoplist;
    public List<AuthedShopsArrayBean> authed_shops_array;
    public AuthedShopsBean authed_shops;
    public String s_ip;
    public String alert;
    public String errcode;
    public String errmsg;

    public List<ShoplistBean> getShoplist() {
        return shoplist;
    }

    public static class AuthedShopsArrayBean {
        public String title;
        public String auth_bank_card;
        public String shop_id;
        public String bank_id_name;
        public String subtitle;
        /**
         * Local selection flag, false by default. RegShopListAdapter draws its checkbox from this
         * flag, so it must be set here when a row is toggled.
         */
        public boolean isChecked = false;
    }

    public static class AuthedShopsBean {
        /**
         * The JSON keys of this object are digit-only strings, which cannot be Java field names.
         * SerializedName maps each fixed key to a field.
         */
        @SerializedName("6200000000000002")
        public SecondCardBean secondCard;
        @SerializedName("6200000000000001")
        public FirstCardBean firstCard;

        public static class SecondCardBean {
            public String title;
            public String auth_bank_card;
            public String shop_id;
            public String bank_id_name;
            public String subtitle;
        }

        public static class FirstCardBean {
            public String title;
            public String auth_bank_card;
            public String shop_id;
            public String bank_id_name;
            public String subtitle;
        }
    }

    public static class ShoplistBean {
        public String id;
        public String current;
        public String pic_url;
        public int is_authed;
        public String title;
        public String subtitle;
        public String bank_id_name;
        public String shop_id;
        public String auth_bank_card;
        public boolean isChecked = false;
    }
}
