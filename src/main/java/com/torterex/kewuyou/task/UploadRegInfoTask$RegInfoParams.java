package com.torterex.kewuyou.task;

public class UploadRegInfoTask$RegInfoParams {
    public String password;
    public String tel;
}
