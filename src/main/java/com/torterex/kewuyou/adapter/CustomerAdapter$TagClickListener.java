package com.torterex.kewuyou.adapter;

/**
 * Receives taps on CustomerAdapter's header row, which passes no position.
 */
public interface CustomerAdapter$TagClickListener {
    void onTagClick();
}
