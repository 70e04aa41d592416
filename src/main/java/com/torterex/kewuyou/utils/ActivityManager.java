/*
 * Keeps one process-wide list of live Activity instances in the order they were added, and every
 * access locks on that list. Screens register in onCreate and unregister in onDestroy. getActivity
 * scans from the newest entry, so when several instances of one class are open, the one added last
 * is returned.
 */
package com.torterex.kewuyou.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的 Activity：界面在 onCreate 里 addActivity(this)，在 onDestroy 里 finishActivity(this)。
 * 广播接收者用 getActivity(X.class) 判断某个界面是否还在。
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        return INSTANCE;
    }

    /**
     * 添加到记录（已记录的不重复添加）
     */
    public void addActivity(Activity activity) {
        synchronized (mActivities) {
            // A second addActivity call with the same instance leaves a single entry.
            if (!mActivities.contains(activity)) {
                mActivities.add(activity);
            }
        }
    }

    /**
     * 从记录中移除，还没结束的同时 finish（因配置变化而重建的不 finish，新实例沿用同一个任务记录）
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
        if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }

    /**
     * 最近记录的该类 Activity，没有时返回 null
     */
    public static Activity getActivity(Class<?> cls) {
        synchronized (INSTANCE.mActivities) {
            // Walking backwards returns the newest match, and Class.equals means a subclass of cls
            // does not match.
            for (int i = INSTANCE.mActivities.size() - 1; i >= 0; i--) {
                Activity activity = INSTANCE.mActivities.get(i);
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }
}
