/*
 * Assigns the name and status TextView fields of TableListAdapter.ViewHolder from the views with
 * ids table_name and table_status under the given source; ButterKnife's findRequiredView fails
 * with the quoted field name when a view is absent.
 */
package com.torterex.kewuyou.modules.table.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class TableListAdapter$ViewHolder$$ViewBinder<T extends TableListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.table_name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.table_name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.table_status, "field 'status'");
        target.status = (TextView) finder.castView(view, R.id.table_status, "field 'status'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the holder's references to the row views once unbound.
        target.name = null;
        target.status = null;
    }
}
