/*
 * Binds the two text views of a StaffListAdapter row. bind looks up R.id.text1 and R.id.text2,
 * both required, and stores them in textView and textView2. unbind sets both fields back to null.
 */
package com.torterex.kewuyou.modules.staffManage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class StaffListAdapter$ViewHolder$$ViewBinder<T extends StaffListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text1, "field 'textView'");
        target.textView = finder.castView(view, R.id.text1, "field 'textView'");
        view = finder.findRequiredView(source, R.id.text2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.text2, "field 'textView2'");
    }

    @Override
    public void unbind(T target) {
        target.textView = null;
        target.textView2 = null;
    }
}
