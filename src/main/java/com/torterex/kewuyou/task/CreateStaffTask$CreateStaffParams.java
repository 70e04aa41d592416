package com.torterex.kewuyou.task;

/** 添加员工提交的数据信息 */
public class CreateStaffTask$CreateStaffParams {
    /** 员工名称 */
    public String name;
    /** 员工电话 */
    public String staffTel;
    /** 员工密码 */
    public String password;
    /** 备注信息 */
    public String remark;
}
