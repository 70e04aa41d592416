/*
 * Generated ButterKnife binder that finds the recyclerView id in the given source and stores it in
 * the activity's mRecyclerView, failing with the quoted field name if the view is absent; unbind
 * clears the field.
 */
package com.torterex.kewuyou.modules.productManage.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class SpecListActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.productManage.ui.SpecListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
