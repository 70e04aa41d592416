/*
 * Fills a TagCustomerAdapter.ViewHolder's avatar image and name text fields from the views with
 * ids avatar and name found under the given source, and clears both fields again on unbind.
 */
package com.torterex.kewuyou.modules.tag.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class TagCustomerAdapter$ViewHolder$$ViewBinder<T extends TagCustomerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The string names the target field in ButterKnife's error if the source has no such view.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImageView'");
        target.avatarImageView = finder.castView(view, R.id.avatar, "field 'avatarImageView'");
        view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    }

    @Override
    public void unbind(T target) {
        target.avatarImageView = null;
        target.nameTextView = null;
    }
}
