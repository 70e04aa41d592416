package com.torterex.kewuyou.widget.bottombar;

/**
 * Callback for when a tab gets selected/unselected.
 */
@Deprecated
public interface OnTabSelectedListener {
    /**
     * Deprecated position-only callback, with no reselection event.
     */
    void onItemSelected(int position);
}
