package com.torterex.kewuyou.task;

/** 删除电子卡券时需要提交的参数信息 */
public class DeleteCouponTask$DeleteCouponParams {
    /** 卡券Id */
    public String couponId;
}
