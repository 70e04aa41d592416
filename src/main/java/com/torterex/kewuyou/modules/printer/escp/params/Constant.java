/*
 * Holds shared printer defaults: GBK encoding, a placeholder pattern and a default port.
 */
package com.torterex.kewuyou.modules.printer.escp.params;

public class Constant {
    public static String DEFAULT_ENCODING = "GBK";

    /**
     * The lazy .+? stops at the first closing brace, so "{$a}{$b}" gives two matches capturing a
     * and b.
     */
    public static String REPLACE_PATTERN = "\\{\\$(.+?)\\}";

    public static int DEFAULT_PORT = 9100;
}
