/*
 * Static getters and setters over several app-private SharedPreferences files: login_info,
 * print_info, user_info, shop_info, setting_info and guide_info. Each call looks the file up by
 * name through the Context, so any Context of the app sees the same values. Saves use apply(),
 * which updates the in-memory copy at once and writes to disk in the background, so a read right
 * after a save already sees the new value. Defaults differ by key: the phone number is null, other
 * strings are empty, the print count is 1, autoPrint and hasGuide are false, and vibrate is true.
 * Key names only need to be unique within their own file.
 */
package com.torterex.kewuyou.util;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

public class SharedPreferencesMgr {

    /**
     * A null number removes the entry, with the same effect as clearPhoneNumber.
     */
    public static void savePhoneNumber(Context context, String number) {
        SharedPreferences loginSharedPreferences = context.getSharedPreferences("login_info", MODE_PRIVATE);
        loginSharedPreferences.edit().putString("phoneNumber", number).apply();
    }

    /**
     * Unlike the other string getters this returns null, not "", when nothing was saved, so
     * callers must check for null.
     */
    public static String getPhoneNumber(Context context) {
        SharedPreferences loginSharedPreferences = context.getSharedPreferences("login_info", MODE_PRIVATE);
        return loginSharedPreferences.getString("phoneNumber", null);
    }

    /**
     * After this, getPhoneNumber returns null again; the other files are untouched.
     */
    public static void clearPhoneNumber(Context context) {
        SharedPreferences loginSharedPreferences = context.getSharedPreferences("login_info", MODE_PRIVATE);
        loginSharedPreferences.edit().remove("phoneNumber").apply();
    }

    /**
     * No range check is made, so 0 or a negative count is stored as given.
     */
    public static void savePrintNum(Context context, int num) {
        SharedPreferences printSharedPreferences = context.getSharedPreferences("print_info", MODE_PRIVATE);
        printSharedPreferences.edit().putInt("printNum", num).apply();
    }

    /**
     * Returns 1 until a count is saved; if printNum was ever stored with another type, getInt
     * throws ClassCastException.
     */
    public static int getPrintNum(Context context) {
        SharedPreferences printSharedPreferences = context.getSharedPreferences("print_info", MODE_PRIVATE);
        return printSharedPreferences.getInt("printNum", 1);
    }

    public static void saveAutoPrint(Context context, boolean isAuto) {
        SharedPreferences printSharedPreferences = context.getSharedPreferences("print_info", MODE_PRIVATE);
        printSharedPreferences.edit().putBoolean("autoPrint", isAuto).apply();
    }

    /**
     * False until the user enables it.
     */
    public static boolean isAutoPrint(Context context) {
        SharedPreferences printSharedPreferences = context.getSharedPreferences("print_info", MODE_PRIVATE);
        return printSharedPreferences.getBoolean("autoPrint", false);
    }

    public static void saveUserType(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", MODE_PRIVATE);
        preferences.edit().putString("userType", type).apply();
    }

    /**
     * Returns "" rather than null when no type was saved.
     */
    public static String getUserType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", MODE_PRIVATE);
        return preferences.getString("userType", "");
    }

    public static void saveShopName(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences("shop_info", MODE_PRIVATE);
        preferences.edit().putString("shopName", name).apply();
    }

    public static String getShopName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("shop_info", MODE_PRIVATE);
        return preferences.getString("shopName", "");
    }

    /**
     * The id is kept as a string in the same shop_info file as the shop name.
     */
    public static void saveShopId(Context context, String id) {
        SharedPreferences preferences = context.getSharedPreferences("shop_info", MODE_PRIVATE);
        preferences.edit().putString("shopId", id).apply();
    }

    public static String getShopId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("shop_info", MODE_PRIVATE);
        return preferences.getString("shopId", "");
    }

    public static void saveCurrentUserAvatar(Context context, String path) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", MODE_PRIVATE);
        preferences.edit().putString("currentUserAvatar", path).apply();
    }

    /**
     * Returns the stored path string, or "" when none was saved.
     */
    public static String getCurrentUserAvatar(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", MODE_PRIVATE);
        return preferences.getString("currentUserAvatar", "");
    }

    public static void saveVibrate(Context context, boolean isVibrate) {
        SharedPreferences preferences = context.getSharedPreferences("setting_info", MODE_PRIVATE);
        preferences.edit().putBoolean("vibrate", isVibrate).apply();
    }

    /**
     * Defaults to true, so vibration is on until false is saved.
     */
    public static boolean isVibrate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("setting_info", MODE_PRIVATE);
        return preferences.getBoolean("vibrate", true);
    }

    public static void saveHasGuide(Context context, boolean hasGuide) {
        SharedPreferences preferences = context.getSharedPreferences("guide_info", MODE_PRIVATE);
        preferences.edit().putBoolean("hasGuide", hasGuide).apply();
    }

    /**
     * False on a fresh install or after the app data is cleared, until saveHasGuide(true) is
     * called.
     */
    public static boolean hasGuide(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("guide_info", MODE_PRIVATE);
        return preferences.getBoolean("hasGuide", false);
    }
}
