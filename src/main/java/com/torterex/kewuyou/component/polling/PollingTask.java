package com.torterex.kewuyou.component.polling;

/**
 * Work that PollingManager runs again and again until it is removed: once after its delay, then
 * every period (both in seconds), on the main thread.
 */
public abstract class PollingTask implements Runnable {

    long delay;
    long period;
}
