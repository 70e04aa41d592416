package com.torterex.kewuyou.task;

public class UploadDeviceInfoTask$UploadDeviceInfoParams {
    public String version;
    public String clientId;
    public String os;
    public String deviceInfo;
}
