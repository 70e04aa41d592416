/*
 * Binds the two keypad views of MoneyInputActivity: bind looks up each view by id in the source,
 * casts it to the field's type and assigns it, and unbind sets both fields back to null.
 */
package com.torterex.kewuyou.modules.scan.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.scan.view.MoneySKView;
import com.torterex.kewuyou.modules.scan.view.MoneyTextView;

public class MoneyInputActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.scan.ui.MoneyInputActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is not in the layout,
        // so a layout without either view stops binding at this point.
        view = finder.findRequiredView(source, R.id.moneyTextView, "field 'mMoneyTextView'");
        target.mMoneyTextView = finder.castView(view, R.id.moneyTextView, "field 'mMoneyTextView'");
        view = finder.findRequiredView(source, R.id.moneySKView, "field 'mMoneySKView'");
        target.mMoneySKView = finder.castView(view, R.id.moneySKView, "field 'mMoneySKView'");
    }

    @Override
    public void unbind(T target) {
        target.mMoneyTextView = null;
        target.mMoneySKView = null;
    }
}
