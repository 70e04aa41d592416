/*
 * Binds the single text view of a StaffIdentityAdapter row. bind looks up R.id.text1 in the source
 * view through findRequiredView, which requires it to be present, and stores it in textView;
 * unbind clears the field.
 */
package com.torterex.kewuyou.modules.staffManage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class StaffIdentityAdapter$ViewHolder$$ViewBinder<T extends StaffIdentityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text1, "field 'textView'");
        target.textView = finder.castView(view, R.id.text1, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.textView = null;
    }
}
