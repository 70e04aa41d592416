/*
 * Binds table_name and table_status to TableDetailActivity's two TextView fields, and sets both
 * back to null on unbind, so the activity holds no views after its onDestroy.
 */
package com.torterex.kewuyou.modules.table.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class TableDetailActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.table.ui.TableDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the layout lacks the id, and names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.table_name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.table_name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.table_status, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.table_status, "field 'mStatusTextView'");
  }

  @Override public void unbind(T target) {
    target.mNameTextView = null;
    target.mStatusTextView = null;
  }
}
