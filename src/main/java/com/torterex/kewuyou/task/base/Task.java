package com.torterex.kewuyou.task.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background request. The caller sets input (and what, to tell its tasks apart) and calls
 * submit(); run() does the request off the main thread, fills result, success, errorCode and
 * errorMessage, and calls listener.onTaskFinished(this), which reaches the listener on the main
 * thread.
 */
public abstract class Task implements Runnable {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** null for a task whose outcome nobody waits for. */
    public TaskListener listener;
    public Object input;
    public Object result;
    public boolean success;
    public int errorCode;
    public String errorMessage;
    public int what;
    /** A text the caller hands the task besides input (OrderDetailOperateTask: the op's path). */
    public String tag;

    public Task(TaskListener listener) {
        this.listener = listener == null ? null : new MainThreadListener(listener);
    }

    /**
     * Runs run() on a pool thread and returns at once.
     */
    public void submit() {
        EXECUTOR.execute(this);
    }

    @Override
    public abstract void run();

    /**
     * Hands the finished task to the real listener through the main looper.
     */
    private static class MainThreadListener implements TaskListener {
        private final TaskListener target;

        MainThreadListener(TaskListener target) {
            this.target = target;
        }

        @Override
        public void onTaskFinished(final Task task) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onTaskFinished(task);
                }
            });
        }
    }
}
