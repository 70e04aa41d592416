/*
 * Single-method callback that receives a height value.
 */
package com.torterex.kewuyou.widget.bottombar;

public interface OnSizeDeterminedListener {
    void onSizeReady(int height);
}
