/*
 * Progress listener for the download service; UpdateManager registers one that ignores progress.
 */
package com.torterex.kewuyou.component.appUpdate;

public interface CallBack {
    void onProgress(int progress);
}
