package com.torterex.kewuyou.task;

public class UploadShareInfoTask$UploadShareInfoParams {
    public String to;
    public String from;
}
