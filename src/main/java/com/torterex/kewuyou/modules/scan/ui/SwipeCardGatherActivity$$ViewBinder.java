/*
 * ButterKnife.bind uses this to put the price TextView into SwipeCardGatherActivity; unbind sets
 * it back to null.
 */
package com.torterex.kewuyou.modules.scan.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class SwipeCardGatherActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.scan.ui.SwipeCardGatherActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails if the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.price, "field 'mPriceTextView'");
        target.mPriceTextView = finder.castView(view, R.id.price, "field 'mPriceTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mPriceTextView = null;
    }
}
