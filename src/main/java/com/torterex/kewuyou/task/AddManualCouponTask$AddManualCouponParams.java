package com.torterex.kewuyou.task;

/** 手动增加卡券时提交的参数信息 */
public class AddManualCouponTask$AddManualCouponParams {
    /** 优惠券名称 */
    public String name;
    /** 优惠券金额 */
    public String price;
    /** 过期时间 */
    public String validTime;
}
