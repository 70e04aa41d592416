package com.torterex.kewuyou.widget.bottombar;

import android.support.annotation.IdRes;

/**
 * Callback for when a tab gets selected/unselected.
 */
@Deprecated
public interface OnMenuTabSelectedListener {
    /**
     * Deprecated single callback by menu item id, with no reselection event.
     */
    void onMenuItemSelected(@IdRes int menuItemId);
}
