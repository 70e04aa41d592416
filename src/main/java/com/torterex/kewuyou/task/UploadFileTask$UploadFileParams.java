package com.torterex.kewuyou.task;

public class UploadFileTask$UploadFileParams {
    public String filePath;
    public String tel;
}
