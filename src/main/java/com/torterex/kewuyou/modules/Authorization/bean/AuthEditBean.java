package com.torterex.kewuyou.modules.Authorization.bean;

/**
 * Reply to an edit submission. errcode is the string "1" or "0", not a number.
 */
public class AuthEditBean {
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
     * 审核id
     */
    public String id;
}
