/*
 * Keeps each named task in mTasks and the Runnable that drives it in mRunners, and schedules both
 * through one main-looper Handler. addTask first removes the name, then posts a runner that checks
 * mTasks before each run and posts itself again only while its task is still registered.
 */
package com.torterex.kewuyou.component.polling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs polling tasks by name on the main thread: a task added under a name runs after its delay
 * and then every period until it is removed; adding under a name in use replaces that task.
 */
public class PollingManager implements IPolling {

    private static PollingManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, PollingTask> mTasks = new HashMap<>();
    private final Map<String, Runnable> mRunners = new HashMap<>();

    private PollingManager() {
    }

    /**
     * The context is not used; this only creates the instance early.
     */
    public static void setup(Context context) {
        getInstance();
    }

    public static synchronized PollingManager getInstance() {
        if (sInstance == null) {
            sInstance = new PollingManager();
        }
        return sInstance;
    }

    /**
     * delay and period are in seconds.
     */
    public void addTask(String TID, long delay, long period, PollingTask task) {
        // Both values are stored on the task before scheduling, and the runner reads period again
        // on every cycle.
        task.delay = delay;
        task.period = period;
        addTask(TID, task);
    }

    @Override
    public void addTask(final String TID, final PollingTask task) {
        removeTask(TID);
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                // Guards against a stale runner: if the name now maps to another task or to none,
                // this run does nothing.
                if (mTasks.get(TID) != task) {
                    return;
                }
                PollingLog.i("run %s", TID);
                task.run();
                // Checked again because task.run may itself remove or replace the task; only if it
                // did neither is the next run posted.
                if (mTasks.get(TID) == task) {
                    // For example, a period of 30 posts the next run 30000 ms later. The delay is
                    // counted from the end of the run, so runs drift by their own duration.
                    mHandler.postDelayed(this, task.period * 1000);
                }
            }
        };
        mTasks.put(TID, task);
        mRunners.put(TID, runner);
        mHandler.postDelayed(runner, task.delay * 1000);
        PollingLog.i("add %s", TID);
    }

    @Override
    public boolean removeTask(String TID) {
        Runnable runner = mRunners.remove(TID);
        if (runner != null) {
            mHandler.removeCallbacks(runner);
        }
        // True only if a task was registered under the name.
        return mTasks.remove(TID) != null;
    }

    @Override
    public void removeAllTask() {
        for (Runnable runner : mRunners.values()) {
            mHandler.removeCallbacks(runner);
        }
        mRunners.clear();
        mTasks.clear();
    }

    @Override
    public PollingTask getTask(String TID) {
        return mTasks.get(TID);
    }
}
