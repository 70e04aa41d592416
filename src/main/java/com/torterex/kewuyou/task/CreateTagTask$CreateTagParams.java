package com.torterex.kewuyou.task;

/** 创建标签时提交的参数信息 */
public class CreateTagTask$CreateTagParams {
    /**
     * Sent as "name" to /Kapi/tagCreate; not checked for empty or null here.
     */
    public String name;
}
