package com.torterex.kewuyou.widget.bottombar;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * One tab of the BottomBar: its icon and title, as resources or as values.
 */
public class BottomBarTab extends BottomBarItemBase {

    public BottomBarTab(@DrawableRes int iconResource, @StringRes int titleResource) {
        this.iconResource = iconResource;
        this.titleResource = titleResource;
    }

    public BottomBarTab(@DrawableRes int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public BottomBarTab(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
