package com.torterex.kewuyou.task;

public class UserRegPhoneTask$RegPhoneParams {
    public String tel;
}
