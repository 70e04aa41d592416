/*
 * Connects BankCardListActivity's view fields to the views with matching ids inside the given
 * source, and sends taps on the empty-state button to addBankCard. unbind nulls the same four
 * fields. Each lookup goes through findRequiredView, so a missing id fails at bind time, and the
 * quoted field text is what that failure reports.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;

public class BankCardListActivity$$ViewBinder<T extends BankCardListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (EmptyViewRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyView = view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
        target.mEmptyText = (TextView) finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
        // The button is both a field and a click target, so the view found here is cast into the
        // field and then also given the listener.
        view = finder.findRequiredView(source, R.id.btn_empty, "field 'mEmptyButton' and method 'addBankCard'");
        target.mEmptyButton = (Button) finder.castView(view, R.id.btn_empty, "field 'mEmptyButton'");
        // The debouncing listener collapses rapid repeated taps into one call, so one burst of
        // taps opens the add screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.addBankCard();
            }
        });
    }

    /**
     * Dropping the view references lets the activity stop holding its layout once onDestroy calls
     * ButterKnife.unbind.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mEmptyText = null;
        target.mEmptyButton = null;
    }
}
