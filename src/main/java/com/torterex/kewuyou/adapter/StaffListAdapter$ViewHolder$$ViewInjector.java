/*
 * Binds the name TextView of a staff row to StaffListAdapter.ViewHolder.name. findRequiredView
 * fails if the id is absent, and reset sets the field to null.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import butterknife.ButterKnife;

public class StaffListAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final StaffListAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView)view;
    }

    public static void reset(StaffListAdapter.ViewHolder target) {
        target.name = null;
    }
}
