package com.torterex.kewuyou.modules.printer.bt;

import android.content.Intent;

/**
 * One callback per Bluetooth broadcast kind. Each gets the raw Intent, so the implementer reads
 * the extras itself.
 */
public interface BtInterface {

    /**
     * 发现设备
     *
     * @param intent
     */
    void btFoundDevice(Intent intent);

    /**
     * 开始搜索设备
     *
     * @param intent
     */
    void btStartDiscovery(Intent intent);

    /**
     * 搜索设备完成
     *
     * @param intent
     */
    void btFinishDiscovery(Intent intent);

    /**
     * 绑定状态变化
     *
     * @param intent
     */
    void btBondStatusChange(Intent intent);

    /**
     * 请求配对
     *
     * @param intent
     */
    void btPairingRequest(Intent intent);

    /**
     * 状态变化
     *
     * @param intent
     */
    void btStatusChanged(Intent intent);

}
