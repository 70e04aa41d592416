/*
 * Contract for a registry of PollingTask objects keyed by a string TID.
 */
package com.torterex.kewuyou.component.polling;

interface IPolling {
    void addTask(String TID, PollingTask task); // 添加轮询任务

    boolean removeTask(String TID); // 根据key名称删除任务
    void removeAllTask(); // 删除所有任务

    PollingTask getTask(String TID); // 根据key名称获取poll任务
}
