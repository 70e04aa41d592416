/*
 * Binds the five views of an order-detail row to the fields of OrderDetailAdapter.ViewHolder.
 * ButterKnife.inject in that holder's constructor finds this class by its name and calls inject,
 * and reset clears the same fields.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import butterknife.ButterKnife;

public class OrderDetailAdapter$ViewHolder$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, so a row layout that lacks one of these ids fails here
     * with the quoted field description instead of leaving a field null.
     */
    public static void inject(ButterKnife.Finder finder, final OrderDetailAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView)view;
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (ImageView)view;
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = (TextView)view;
        view = finder.findRequiredView(source, R.id.num, "field 'num'");
        target.num = (TextView)view;
        view = finder.findRequiredView(source, R.id.total_price, "field 'total_price'");
        target.totalPrice = (TextView)view;
    }

    public static void reset(OrderDetailAdapter.ViewHolder target) {
        target.title = null;
        target.image = null;
        target.price = null;
        target.num = null;
        target.totalPrice = null;
    }
}
