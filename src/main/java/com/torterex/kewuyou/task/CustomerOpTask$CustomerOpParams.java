package com.torterex.kewuyou.task;

/** 编辑客户信息提交时所需的参数 */
public class CustomerOpTask$CustomerOpParams {
    /** 客户Id */
    public String customerId;
    /** 操作 */
    public String op;
    /** 客户电话 */
    public String customerTel;
    /** 备注名 */
    public String remarkName;
    /** 请求的类型，0-提交客户电话；1-提交备注名 */
    public int type;
}
