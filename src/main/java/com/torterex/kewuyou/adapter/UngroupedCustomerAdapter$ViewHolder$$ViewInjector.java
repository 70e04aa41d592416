package com.torterex.kewuyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

// Found by ButterKnife through the holder's class name
public class UngroupedCustomerAdapter$ViewHolder$$ViewInjector {

    /**
     * Fills the avatar and name fields from the row view.
     */
    public static void inject(Finder finder, UngroupedCustomerAdapter$ViewHolder target, Object source) {
        target.avatar = (ImageView) finder.a(source, 2131624365, "field \'avatar\'");
        target.name = (TextView) finder.a(source, 2131624368, "field \'name\'");
    }

    /**
     * Clears both fields set by inject.
     */
    public static void reset(UngroupedCustomerAdapter$ViewHolder target) {
        target.avatar = null;
        target.name = null;
    }
}
