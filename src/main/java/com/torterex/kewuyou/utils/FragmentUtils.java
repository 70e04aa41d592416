package com.torterex.kewuyou.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 无界面（headless）Fragment 的查找和添加，*Resource 保留 Fragment 用它按 tag 挂到 Activity 上
 */
public class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * 按 tag 查找 activity 上的 Fragment，没有时返回 null
     */
    public static Fragment findByTag(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * 以 tag 把没有视图的 fragment 添加到 activity
     */
    public static void add(Fragment fragment, FragmentActivity activity, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, tag)
                .commit();
    }
}
