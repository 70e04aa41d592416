package com.torterex.kewuyou.task;

public class WithDrawTask$WithDrawData {
    public String price;
    public String code;
}
