/*
 * Response bean for the shop list: the common alert, errcode and errmsg fields plus
 * AuthShopListBean.ShoplistBean entries.
 */
package com.torterex.kewuyou.modules.Authorization.bean;

import com.torterex.kewuyou.bean.AuthShopListBean;

import java.util.List;

public class AuthShopBean {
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
    public List<AuthShopListBean.ShoplistBean> list;
}
