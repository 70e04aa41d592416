/*
 * Lets a caller ask the implementing class to begin a refresh.
 */
package com.torterex.kewuyou.modules.main.inter;

public interface RefreshInterface {

    void startRefresh();
}
