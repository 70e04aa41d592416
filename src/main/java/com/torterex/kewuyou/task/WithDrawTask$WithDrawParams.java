package com.torterex.kewuyou.task;

public class WithDrawTask$WithDrawParams {
    public String price;
}
