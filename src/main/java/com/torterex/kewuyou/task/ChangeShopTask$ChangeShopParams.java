package com.torterex.kewuyou.task;

/** 提交切换店铺时提交的参数信息 */
public class ChangeShopTask$ChangeShopParams {
    /**
     * Sent as the "id" parameter of /Kapi/shopChange.
     */
    public String shopId;
}
