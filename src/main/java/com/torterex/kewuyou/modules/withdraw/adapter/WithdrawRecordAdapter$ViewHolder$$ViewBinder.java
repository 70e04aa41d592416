/*
 * Attaches the seven views of a withdrawal-record row to its holder's fields and detaches them
 * again. bind looks each view up by resource id in the given source. unbind nulls every field so
 * the holder no longer references the row's views.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class WithdrawRecordAdapter$ViewHolder$$ViewBinder<T extends WithdrawRecordAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source. The description string
        // names the field in that error and in any cast error from castView.
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
        view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
        target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
        view = finder.findRequiredView(source, R.id.pre_time, "field 'pre_time'");
        target.pre_time = finder.castView(view, R.id.pre_time, "field 'pre_time'");
        view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
        target.bank_name = finder.castView(view, R.id.bank_name, "field 'bank_name'");
        view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
        target.rate = finder.castView(view, R.id.rate, "field 'rate'");
        // castView takes its target type from the field, so ll_pre_time comes back as a
        // LinearLayout rather than a TextView.
        view = finder.findRequiredView(source, R.id.ll_pre_time, "field 'll_pre_time'");
        target.ll_pre_time = finder.castView(view, R.id.ll_pre_time, "field 'll_pre_time'");
    }

    @Override
    public void unbind(T target) {
        target.price = null;
        target.status = null;
        target.create_time = null;
        target.pre_time = null;
        target.bank_name = null;
        target.rate = null;
        target.ll_pre_time = null;
    }
}
