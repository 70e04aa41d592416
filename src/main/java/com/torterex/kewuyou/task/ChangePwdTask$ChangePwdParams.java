package com.torterex.kewuyou.task;

/** 修改密码时提交的参数信息 */
public class ChangePwdTask$ChangePwdParams {
    /** 原密码 */
    public String password;
    /** 新密码 */
    public String newPassword;
}
