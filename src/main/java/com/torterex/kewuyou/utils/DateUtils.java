/*
 * Parses and reformats date strings with a new SimpleDateFormat on each call, so no formatter is
 * shared between threads.
 */
package com.torterex.kewuyou.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String SIMPLE_DATE_FORMAT = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * 按 format 解析日期字符串，解析失败返回 null
     *
     * @param format 如 "yyyy-MM-dd"
     * @param str    日期字符串
     */
    public static Date strToDate(String format, String str) {
        if (str == null) {
            return null;
        }
        // parse(String) reads only as much as it needs, so "2017-05-01 12:30:00" parses with
        // "yyyy-MM-dd" and the time part is ignored; getSimpleDate relies on this.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return dateFormat.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 只取日期部分：例如 "2017-05-01 12:30:00" 得到 "2017-05-01"。
     * 不是以 yyyy-MM-dd 开头的字符串原样返回，null 返回 ""。
     */
    public static String getSimpleDate(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        Date date = strToDate(SIMPLE_DATE_FORMAT, dateTime.trim());
        if (date == null) {
            // On failure the original, untrimmed string is returned.
            return dateTime;
        }
        return new SimpleDateFormat(SIMPLE_DATE_FORMAT, Locale.getDefault()).format(date);
    }
}
