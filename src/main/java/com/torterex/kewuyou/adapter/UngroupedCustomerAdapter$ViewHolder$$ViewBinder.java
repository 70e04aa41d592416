/*
 * Looks up the avatar and name views of an ungrouped customer row by id, casts them, and stores
 * them in the row holder's fields for the adapter to fill.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;

import butterknife.ButterKnife;
import com.torterex.kewuyou.R;

// Found by ButterKnife through the holder's class name
public class UngroupedCustomerAdapter$ViewHolder$$ViewBinder<T extends com.torterex.kewuyou.adapter.UngroupedCustomerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the row layout lacks either id, so both ids must stay in
        // that layout; castView returns the type each field declares.
        view = finder.findRequiredView(source, R.id.ungrouped_avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.ungrouped_avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.ungrouped_name, "field 'name'");
        target.name = finder.castView(view, R.id.ungrouped_name, "field 'name'");
    }

    /**
     * Clears both fields set by bind.
     */
    @Override public void unbind(T target) {
        target.avatar = null;
        target.name = null;
    }
}
