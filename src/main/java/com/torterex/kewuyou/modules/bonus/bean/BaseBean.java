/*
 * Shared response fields; BonusActivity toasts errmsg from a rule-deletion reply.
 */
package com.torterex.kewuyou.modules.bonus.bean;

public class BaseBean {
    public String  errcode;
    public String  errmsg;
    public String s_ip;
    public String alert;
}
