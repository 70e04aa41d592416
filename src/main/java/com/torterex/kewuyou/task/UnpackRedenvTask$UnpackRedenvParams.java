package com.torterex.kewuyou.task;

public class UnpackRedenvTask$UnpackRedenvParams {
    public String redenvId;
    public String operation;
}
