/*
 * Copies the three row views of a statistics shop list cell into a
 * StatisticsShopAdapter.ViewHolder and clears them again; inject runs when the holder is built,
 * and reset runs when the binding is released.
 */
package com.torterex.kewuyou.adapter;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.widget.RiseProgressBar;

// Found by ButterKnife through the holder's class name
public class StatisticsShopAdapter$ViewHolder$$ViewInjector {
    public StatisticsShopAdapter$ViewHolder$$ViewInjector() {
    }

    /**
     * Each lookup fails with an error naming the quoted field if the id is not found under source.
     */
    public static void inject(Finder finder, StatisticsShopAdapter.ViewHolder target, Object source) {
        target.shopName = (TextView) finder.findRequiredView(source, 2131624217, "field \'shop_name\'");
        target.total = (TextView) finder.findRequiredView(source, 2131624568, "field \'total\'");
        target.progressBar = (RiseProgressBar) finder.findRequiredView(source, 2131624236, "field \'progressBar\'");
    }

    public static void reset(StatisticsShopAdapter.ViewHolder target) {
        target.shopName = null;
        target.total = null;
        target.progressBar = null;
    }
}
