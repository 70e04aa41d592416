/*
 * Generated ButterKnife binder that looks up the three tag views of SetTagActivity by id and
 * assigns them to its fields. Unbinding nulls those same fields.
 */
package com.torterex.kewuyou.modules.customer.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.flowLayout.FlowLayout;

public class SetTagActivity$$ViewBinder<T extends SetTagActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout missing any of these ids fails here. The description
     * string names the field in that failure message.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add_tag_edit, "field 'mAddTagEdit'");
        target.mAddTagEdit = finder.castView(view, R.id.add_tag_edit, "field 'mAddTagEdit'");
        view = finder.findRequiredView(source, R.id.add_tag_layout, "field 'mAddTagLayout'");
        target.mAddTagLayout = finder.castView(view, R.id.add_tag_layout, "field 'mAddTagLayout'");
        view = finder.findRequiredView(source, R.id.tag_layout, "field 'mTagLayout'");
        target.mTagLayout = finder.castView(view, R.id.tag_layout, "field 'mTagLayout'");
    }

    /**
     * Clears only the references. It does not touch the views themselves.
     */
    @Override public void unbind(T target) {
        target.mAddTagEdit = null;
        target.mAddTagLayout = null;
        target.mTagLayout = null;
    }
}
