/*
 * Small string helpers: an empty check, random alphanumeric strings drawn from a SecureRandom, and
 * a classifier that sorts a numeric string into int, decimal or other using two regular
 * expressions and an int parse.
 */
package com.torterex.kewuyou.utils;

import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new SecureRandom();

    private static final Pattern INTEGER = Pattern.compile("[-+]?\\d+");
    /**
     * An optional sign, then either digits, a point and optional digits ("1.") or a point and
     * digits (".5"); exponent forms such as "1e3" do not match.
     */
    private static final Pattern DECIMAL = Pattern.compile("[-+]?(\\d+\\.\\d*|\\.\\d+)");

    /** 不是数字 */
    public static final int TYPE_OTHER = 0;
    /** 整数 */
    public static final int TYPE_INT = 1;
    /** 小数 */
    public static final int TYPE_FLOAT = 2;

    private StringUtils() {
    }

    /**
     * null 或 "" 时为 true
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 由大小写字母和数字组成的随机字符串（签名用的 nonce_str）
     *
     * @param length 长度
     */
    public static String getRandomStr(int length) {
        // A negative length throws here, since StringBuilder rejects a negative capacity; zero
        // gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 数值字符串的类型：1 整数（可用 Integer.parseInt 解析），2 小数（可用 Float.parseFloat 解析，
     * 超出 int 范围的整数也算），0 其它（null、空串、带空白或非数字）
     */
    public static int getType(String value) {
        if (value == null) {
            return TYPE_OTHER;
        }
        if (INTEGER.matcher(value).matches()) {
            try {
                Integer.parseInt(value);
                return TYPE_INT;
            } catch (NumberFormatException e) {
                return TYPE_FLOAT;
            }
        }
        if (DECIMAL.matcher(value).matches()) {
            return TYPE_FLOAT;
        }
        return TYPE_OTHER;
    }
}
