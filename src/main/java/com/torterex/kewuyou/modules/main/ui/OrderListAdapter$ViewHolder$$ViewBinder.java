/*
 * Looks up the five views of one order row by resource id and stores them in a ViewHolder's
 * fields, which OrderListAdapter then fills for each row it shows; unbind releases them. Each
 * lookup is required, so an item layout missing any of these ids fails at bind time rather than
 * when the adapter first touches the field.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_method, "field 'payMethodImage'");
        target.payMethodImage = finder.castView(view, R.id.pay_method, "field 'payMethodImage'");
        view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.price, "field 'priceTextView'");
        target.priceTextView = finder.castView(view, R.id.price, "field 'priceTextView'");
        view = finder.findRequiredView(source, R.id.coupon, "field 'couponImage'");
        target.couponImage = finder.castView(view, R.id.coupon, "field 'couponImage'");
        view = finder.findRequiredView(source, R.id.time, "field 'timeTextView'");
        target.timeTextView = finder.castView(view, R.id.time, "field 'timeTextView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views, so nothing reaches
        // them through the holder after unbinding.
        target.payMethodImage = null;
        target.titleTextView = null;
        target.priceTextView = null;
        target.couponImage = null;
        target.timeTextView = null;
    }
}
