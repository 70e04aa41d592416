package com.torterex.kewuyou.task;

/**
 * Fields posted as os, ver_code, ver_name and content.
 */
public class SendFeedbackTask$SendFeedbackParams {
    public String verCode;
    public String verName;
    public String os;
    public String content;
}
