package com.torterex.kewuyou.widget.bottombar;

import android.support.annotation.IdRes;

/**
 * Reports menu item ids, not positions. A first selection and a reselection arrive through
 * separate callbacks.
 */
public interface OnMenuTabClickListener {
    /**
     * Called when an menu tab is selected.
     *
     * @param menuItemId ID of the selected menu
     */
    void onMenuTabSelected(@IdRes int menuItemId);

    /**
     * Called when a tab gets re-selected.
     *
     * @param menuItemId The ID of the reselected tab
     */
    void onMenuTabReSelected(@IdRes int menuItemId);
}
