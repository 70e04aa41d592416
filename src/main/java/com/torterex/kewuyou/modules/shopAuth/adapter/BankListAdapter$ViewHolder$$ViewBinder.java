/*
 * For ButterKnife, binds and releases the bankName field of BankListAdapter.ViewHolder. bind finds
 * the required bank_name view in the source, casts it to TextView and stores it, and unbind clears
 * the field so the holder drops that view.
 */
package com.torterex.kewuyou.modules.shopAuth.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class BankListAdapter$ViewHolder$$ViewBinder<T extends BankListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
        target.bankName = (TextView) finder.castView(view, R.id.bank_name, "field 'bankName'");
    }

    @Override public void unbind(T target) {
        target.bankName = null;

    }
}
