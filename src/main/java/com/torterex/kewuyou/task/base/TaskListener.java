package com.torterex.kewuyou.task.base;

/**
 * Told once when a Task has finished, on the main thread.
 */
public interface TaskListener {

    public void onTaskFinished(Task task);
}
