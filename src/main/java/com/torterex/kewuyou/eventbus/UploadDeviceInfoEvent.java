/*
 * Carries a cid String, stored as given without any check.
 */
package com.torterex.kewuyou.eventbus;

public class UploadDeviceInfoEvent {
    public String cid;

    public UploadDeviceInfoEvent(String cid) {
        this.cid = cid;
    }
}
