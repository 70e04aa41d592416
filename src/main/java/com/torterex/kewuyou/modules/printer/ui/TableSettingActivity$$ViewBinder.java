/*
 * Fills the five view fields of a TableSettingActivity by finding each required view by id in the
 * source and casting it to the field's type. The same five fields are set back to null in unbind.
 * The quoted strings name the field each lookup is for, so a missing view can be reported against
 * it.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class TableSettingActivity$$ViewBinder<T extends TableSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, because each one reads only its own id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_table, "field 'allTable'");
    target.allTable = finder.castView(view, R.id.all_table, "field 'allTable'");
    view = finder.findRequiredView(source, R.id.part_table, "field 'partTable'");
    target.partTable = finder.castView(view, R.id.part_table, "field 'partTable'");
    view = finder.findRequiredView(source, R.id.table_group, "field 'tableGroup'");
    target.tableGroup = finder.castView(view, R.id.table_group, "field 'tableGroup'");
    view = finder.findRequiredView(source, R.id.table_tip, "field 'tableTip'");
    target.tableTip = finder.castView(view, R.id.table_tip, "field 'tableTip'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Clearing the references keeps the activity from holding views after it has been unbound.
   */
  @Override public void unbind(T target) {
    target.allTable = null;
    target.partTable = null;
    target.tableGroup = null;
    target.tableTip = null;
    target.recyclerView = null;
  }
}
