/*
 * Copies the date and income views of a sticky date header into a HeadViewHolder when ButterKnife
 * binds it, and nulls both fields on unbind. The holder's fields stay null until bind has run.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class OrderListAdapter$HeadViewHolder$$ViewBinder<T extends OrderListAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the header layout lacks this
        // id.
        view = finder.findRequiredView(source, R.id.date, "field 'dateTextView'");
        target.dateTextView = finder.castView(view, R.id.date, "field 'dateTextView'");
        view = finder.findRequiredView(source, R.id.income, "field 'incomeTextView'");
        target.incomeTextView = finder.castView(view, R.id.income, "field 'incomeTextView'");
    }

    @Override
    public void unbind(T target) {
        target.dateTextView = null;
        target.incomeTextView = null;
    }
}
