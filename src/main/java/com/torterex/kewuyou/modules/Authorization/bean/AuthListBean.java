/*
 * Response bean for the authentication list. Its list entries are the ListBean rows
 * AuthListAdapter binds; it also carries has_add and check_fail.
 */
package com.torterex.kewuyou.modules.Authorization.bean;

import java.util.List;

public class AuthListBean {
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
     * 是否能添加false-不能  true-可以
     */
    public String has_add;
    /**
     * 审核列表
     */
    public List<ListBean> list;
    /**
     * 审核失败信息
     */
    public CheckFailBean check_fail;

    /**
     * AuthListAdapter detects these by type and binds their fields directly.
     */
    public static class ListBean {
        /**
         * 开户行账户
         */
        public String bank_account_name;
        /**
         * 开户行账号
         */
        public String bank_card_id;
        /**
         * 开户行id
         */
        public String bank_id;
        /**
         * 开户行名字
         */
        public String bank_name;
        /**
         * 开户行图片
         */
        public String bank_pic_url;
        /**
         * 公司名字
         */
        public String fullname;
        /**
         * 是否能修改0-不能 1-可以
         */
        public String has_edit;
        /**
         * 审核id
         */
        public String id;
        /**
         * 微信商户号
         */
        public String mch_id;
        /**
         * 0-待认证 1-认证通过-2-认证不通过
         */
        public String status;
    }

    /**
     * Pairs a record id with its failure reason.
     */
    public static class CheckFailBean {
        /**
         * 审核id
         */
        public String id;
        /**
         * 失败原因
         */
        public String title;
    }
}
