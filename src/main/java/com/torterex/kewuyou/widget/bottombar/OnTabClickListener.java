package com.torterex.kewuyou.widget.bottombar;

/**
 * Position-based counterpart of OnMenuTabClickListener. It separates selection from reselection.
 */
public interface OnTabClickListener {
    /**
     * Called when an tab is selected.
     *
     * @param position position of selected tab
     */
    void onTabSelected(int position);

    /**
     * Called when a tab gets re-selected.
     *
     * @param position The position of the reselected tab
     */
    void onTabReSelected(int position);
}
