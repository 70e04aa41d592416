/*
 * Holds a bottom-bar item's icon and title, each given either as a resource id or as a direct
 * value. A nonzero resource id wins when the item is resolved against a Context.
 */
package com.torterex.kewuyou.widget.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;

class BottomBarItemBase {

    protected int iconResource;
    protected int titleResource;
    protected int color;
    protected Drawable icon;
    protected String title;

    protected Drawable getIcon(Context context) {
        // A resource id of 0 means none was set, so the direct Drawable is returned instead, which
        // may itself be null.
        return iconResource != 0 ? AppCompatDrawableManager.get().getDrawable(context, iconResource) : icon;
    }

    protected String getTitle(Context context) {
        return titleResource != 0 ? context.getString(titleResource) : title;
    }
}
