package com.torterex.kewuyou.task;

/** 创建电子卡券时提交的参数信息 */
public class CreateCouponTask$CreateCouponParams {
    /** 卡券名称 */
    public String name;
    /** 卡券面额 */
    public String price;
    /** 发放总量 */
    public String total;
    /** 过期时间 */
    public String validTime;
    /** 发放条件 */
    public String grantLimit;
    /** 满额限制 */
    public String priceLimit;
}
