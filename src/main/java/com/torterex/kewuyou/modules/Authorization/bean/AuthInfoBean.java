/*
 * Response bean for a single authentication record. It carries the common alert, errcode and
 * errmsg fields plus an InfoBean with every form field of that record.
 */
package com.torterex.kewuyou.modules.Authorization.bean;

/**
 * errcode is text, so success is checked by comparing with "1", not as a number.
 */
public class AuthInfoBean {
    /**
     * 提示信息
     */
    public String alert;
    /**
     * 返回码 1=成功 0=失败，说明信息见 errmsg 说明
     */
    public String errcode;
    /**
     * 接口提示，html未做处理
     */
    public String errmsg;
    /**
     * 审核表信息
     */
    public InfoBean info;

    /**
     * Every field is a String, including coded values such as bank_account_type and status, so
     * callers compare against text like "1" or "2". The multi-image fields bank_pic_url,
     * industry_pic_url and store_img_pic_urls hold several URLs joined by ';'. For example,
     * "a.jpg;b.jpg" split on ";" gives two URLs. Regions come in pairs: province/province_name,
     * city/city_name and county/county_name hold a code and a display name.
     */
    public static class InfoBean {
        /**
         * 地址
         */
        public String address;
        /**
         * 支付宝账户信息
         */
        public String ali_account;
        /**
         * 支付宝appid
         */
        public String appid;
        public String bank_account_id_no;
        /**
         * 银行账户名
         */
        public String bank_account_name;
        /**
         * 1-个人账号 2-对公账号
         */
        public String bank_account_type;
        /**
         * 银行卡号、账号
         */
        public String bank_card_id;
        /**
         * 支行名称
         */
        public String bank_cnaps_name;
        /**
         * 银行id
         */
        public String bank_id;
        /**
         * 开户行名字
         */
        public String bank_name;
        /**
         * 银行卡/银行委托书图片 多个，用;分隔
         */
        public String bank_pic_url;
        /**
         * 银行预留手机号
         */
        public String bank_tel;
        /**
         * 营业执照编号
         */
        public String business_license;
        /**
         * 营业执照图片
         */
        public String business_pic_url;
        /**
         * 市code
         */
        public String city;
        /**
         * 市名字
         */
        public String city_name;
        /**
         * 联行号
         */
        public String cnap;
        /**
         * 区/县code
         */
        public String county;
        /**
         * 区/县名字
         */
        public String county_name;
        /**
         * 电子邮箱
         */
        public String email;
        /**
         * 公司名称
         */
        public String fullname;
        /**
         * 审核id
         */
        public String id;
        /**
         * 法人身份证背面照片
         */
        public String id_back_pic_url;
        /**
         * 法人身份证正面照片
         */
        public String id_front_pic_url;
        /**
         * 法人姓名（身份证）
         */
        public String id_name;
        /**
         * 法人身份证号
         */
        public String id_no;
        /**
         * 行业ID
         */
        public String industry_id;
        /**
         * 行业名字
         */
        public String industry_name;
        /**
         * 特殊行业资质图片 多个;分隔
         */
        public String industry_pic_url;
        /**
         * 客无忧用户ID
         */
        public String kwy_user_id;
        /**
         * 授权函图片
         */
        public String loa_pic_url;
        /**
         * 门头照片
         */
        public String main_photo_pic_url;
        /**
         * 对公时：法人身份证反面 个人时：个人身份证反面
         */
        public String principal_back_pic_url;
        /**
         * 对公时：法人身份证正面 个人时：个人身份证正面
         */
        public String principal_front_pic_url;
        /**
         * 对公时：法人身份证照片 个人时：个人身份证照片
         */
        public String principal_pic_url;
        /**
         * 省份code
         */
        public String province;
        /**
         * 省份名字
         */
        public String province_name;
        /**
         * 公司简称
         */
        public String shortname;
        /**
         * 0-待认证 1-认证通过
         */
        public String status;
        /**
         * 店铺照片(多个,以;分隔,根据行业要求)
         */
        public String store_img_pic_urls;
    }
}
