/*
 * Holds a custom permission name as a constant in a nested permission class.
 */
package com.torterex.kewuyou;

public final class Manifest {
    public static final class permission {
        public static final String kewuyou="getui.permission.GetuiService.com.torterex.kewuyou";
    }
}
