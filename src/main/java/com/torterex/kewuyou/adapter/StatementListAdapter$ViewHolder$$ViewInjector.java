/*
 * Binds a statement row's time, price, title and balance TextViews to
 * StatementListAdapter.ViewHolder, each through findRequiredView. reset sets them to null again.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import butterknife.ButterKnife;

public class StatementListAdapter$ViewHolder$$ViewInjector {
    /**
     * Field names differ from the view ids; for example statement_time fills time. The quoted
     * description is used only in the failure message for a missing view.
     */
    public static void inject(ButterKnife.Finder finder, final StatementListAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.statement_time, "field 'statement_time'");
        target.time = (TextView)view;
        view = finder.findRequiredView(source, R.id.statement_price, "field 'statement_price'");
        target.price = (TextView)view;
        view = finder.findRequiredView(source, R.id.statement_title, "field 'statement_title'");
        target.title = (TextView)view;
        view = finder.findRequiredView(source, R.id.statement_balance, "field 'statement_balance'");
        target.balance = (TextView)view;
    }

    public static void reset(StatementListAdapter.ViewHolder target) {
        target.time = null;
        target.price = null;
        target.title = null;
        target.balance = null;
    }
}
