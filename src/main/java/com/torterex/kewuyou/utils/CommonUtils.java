/*
 * Small helpers that open system screens through implicit Intents or hide the soft keyboard. When
 * given a context that is not an Activity, the two launchers add FLAG_ACTIVITY_NEW_TASK, which
 * Android requires to start an activity from outside an activity. If no app can handle the intent,
 * they show a toast instead of throwing.
 */
package com.torterex.kewuyou.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * 打开拨号界面并填好号码（不直接拨出，不需要拨号权限）
     */
    public static void call(Context context, String tel) {
        // A null number becomes a bare "tel:", and spaces around a number are trimmed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (tel == null ? "" : tel.trim())));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可以拨号的应用", context);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKey(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used; it belongs to the same
            // window.
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 在应用市场打开某个应用的详情页
     *
     * @param packageName 应用包名
     */
    public static void openAppInMarket(Context context, String packageName) {
        // The package name is inserted as it is, without URL encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有找到应用市场", context);
        }
    }
}
