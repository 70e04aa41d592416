/*
 * Points a TagListAdapter.ViewHolder's textView field at the view with id text1 under the given
 * source, and sets it back to null on unbind, which ends the holder's reference to that view.
 */
package com.torterex.kewuyou.modules.tag.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class TagListAdapter$ViewHolder$$ViewBinder<T extends TagListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text1, "field 'textView'");
        target.textView = finder.castView(view, R.id.text1, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.textView = null;
    }
}
