/*
 * Validates an 18-character ID number in a fixed order of stages: blank input, length, the 17
 * leading digits, the last character, the province code, the birth date and the weighted checksum.
 * The first stage that fails decides the message. Later stages rely on earlier ones, e.g. the date
 * parsing and the checksum loop only see characters already checked to be digits.
 */
package com.torterex.kewuyou.modules.shopAuth.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 居民身份证号码校验（18位）：长度与字符、地区码、出生日期、校验码（ISO 7064 MOD 11-2）。
 * IDCardValidate 返回空字符串表示号码有效，否则返回错误提示，调用方把它显示在输入框上。
 */
public class IdCardCheckUtil {

    /**
     * 前17位的加权因子
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和除以11的余数 0..10 对应的校验码
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 省级行政区划代码（身份证前两位）
     */
    private static final String[] PROVINCE_CODES = {
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82", "91"
    };

    /**
     * 校验身份证号码
     *
     * @param idCard 身份证号码，末位的 x 大小写均可
     * @return 有效时返回 ""，无效时返回错误信息
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || idCard.trim().length() == 0) {
            return "请输入身份证号码";
        }
        // Trimming keeps surrounding spaces out of the length check, and upper-casing makes a
        // lowercase x compare equal to 'X'.
        String id = idCard.trim().toUpperCase();
        if (id.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        // The first 17 characters; the checksum below is computed over them alone.
        String body = id.substring(0, 17);
        if (!isNumeric(body)) {
            return "身份证号码前17位应都为数字";
        }
        char last = id.charAt(17);
        if (!((last >= '0' && last <= '9') || last == 'X')) {
            return "身份证号码最后一位应为数字或X";
        }

        // 地区码
        if (!isProvinceCode(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }

        // 出生日期
        int year = Integer.parseInt(id.substring(6, 10));
        // Month is characters 10–11 and day 12–13, after the year in 6–9. All of them lie inside
        // the digit-checked body, so parseInt cannot fail.
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        String dateError = checkBirthday(year, month, day);
        if (dateError.length() > 0) {
            return dateError;
        }

        // 校验码
        int sum = 0;
        // Each digit is multiplied by its weight. The weights add up to 100, so the sum is at most
        // 900.
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder picks the expected last character, e.g. a sum of 24 gives 24 % 11 = 2 and
        // so 'X'.
        if (CHECK_CODES[sum % 11] != last) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    /**
     * Only ASCII 0 to 9 pass; full-width digits and signs fail.
     */
    public static boolean isNumeric(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * A linear search through the 35 codes in PROVINCE_CODES.
     */
    private static boolean isProvinceCode(String code) {
        for (String province : PROVINCE_CODES) {
            if (province.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 出生日期须是真实存在的日期，不早于1900年，不晚于今天
     */
    private static String checkBirthday(int year, int month, int day) {
        if (month < 1 || month > 12) {
            return "身份证月份无效";
        }
        // Built on the first of the month, so getActualMaximum gives that month's day count with
        // leap years included, e.g. February 2000 has 29 days, so day 30 is rejected.
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
        if (day < 1 || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return "身份证日期无效";
        }
        // Compared with the current moment, so a birth date of today passes and any later date
        // fails.
        Calendar birthday = new GregorianCalendar(year, month - 1, day);
        if (year < 1900 || birthday.after(Calendar.getInstance())) {
            return "身份证生日不在有效范围";
        }
        return "";
    }
}
