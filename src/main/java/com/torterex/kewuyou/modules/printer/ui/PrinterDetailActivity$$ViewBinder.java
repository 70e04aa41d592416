/*
 * Connects PrinterDetailActivity's fields and click handlers to the views of its inflated layout.
 * bind looks up each view by its resource id and casts it to the field's type. Each rl_* row also
 * gets a click listener that calls the matching edit method on the activity. unbind clears the
 * same fifteen fields so the activity stops holding its views. bind must run after the layout is
 * set, because it fails on the first id that is missing from the layout.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;

/**
 * The type bound limits this binder to PrinterDetailActivity or its subclasses, so it can write
 * the package-private view fields directly.
 */
public class PrinterDetailActivity$$ViewBinder<T extends PrinterDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up a view once and assigns the same View object to the field. For
   * clickable rows, the listener is attached to that same View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent. The description string names the field, and
    // sometimes the method, in that error message.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The rl_* rows carry both a field and a click method, which is why their description names
    // both.
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'editName'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    // DebouncingOnClickListener ignores further clicks until the first one has been handled on the
    // main thread. A quick double tap therefore opens only one editor or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // target is final so the anonymous listener can capture it. The listener holds the
        // activity for as long as the view keeps the listener.
        target.editName();
      }
    });
    view = finder.findRequiredView(source, R.id.pager_specification, "field 'pagerSpecification'");
    target.pagerSpecification = finder.castView(view, R.id.pager_specification, "field 'pagerSpecification'");
    view = finder.findRequiredView(source, R.id.rl_pager_specification, "field 'rlPagerSpecification' and method 'editPagerSpecification'");
    target.rlPagerSpecification = finder.castView(view, R.id.rl_pager_specification, "field 'rlPagerSpecification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editPagerSpecification();
      }
    });
    view = finder.findRequiredView(source, R.id.ip, "field 'ip'");
    target.ip = finder.castView(view, R.id.ip, "field 'ip'");
    view = finder.findRequiredView(source, R.id.rl_ip, "field 'rlIp' and method 'editIp'");
    target.rlIp = finder.castView(view, R.id.rl_ip, "field 'rlIp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editIp();
      }
    });
    view = finder.findRequiredView(source, R.id.port, "field 'port'");
    target.port = finder.castView(view, R.id.port, "field 'port'");
    view = finder.findRequiredView(source, R.id.rl_port, "field 'rlPort' and method 'editPort'");
    target.rlPort = finder.castView(view, R.id.rl_port, "field 'rlPort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editPort();
      }
    });
    view = finder.findRequiredView(source, R.id.receipt_type, "field 'receiptType'");
    target.receiptType = finder.castView(view, R.id.receipt_type, "field 'receiptType'");
    view = finder.findRequiredView(source, R.id.rl_receipt_type, "field 'rlReceiptType' and method 'editReceiptType'");
    target.rlReceiptType = finder.castView(view, R.id.rl_receipt_type, "field 'rlReceiptType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editReceiptType();
      }
    });
    view = finder.findRequiredView(source, R.id.table_ids, "field 'tableIds'");
    target.tableIds = finder.castView(view, R.id.table_ids, "field 'tableIds'");
    view = finder.findRequiredView(source, R.id.rl_table_ids, "field 'rlTableIds' and method 'editTableIds'");
    target.rlTableIds = finder.castView(view, R.id.rl_table_ids, "field 'rlTableIds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editTableIds();
      }
    });
    view = finder.findRequiredView(source, R.id.print_num, "field 'printNum'");
    target.printNum = finder.castView(view, R.id.print_num, "field 'printNum'");
    view = finder.findRequiredView(source, R.id.rl_print_num, "field 'rlPrintNum' and method 'editPrintNum'");
    target.rlPrintNum = finder.castView(view, R.id.rl_print_num, "field 'rlPrintNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.editPrintNum();
      }
    });
    // The switch gets no click binding here. Its checked-change listener is attached by the
    // activity in init.
    view = finder.findRequiredView(source, R.id.auto_print_switch, "field 'autoPrintSwitch'");
    target.autoPrintSwitch = finder.castView(view, R.id.auto_print_switch, "field 'autoPrintSwitch'");
  }

  /**
   * Nulls every field that bind set. Any use of these fields after unbind, such as in a late
   * callback, sees null.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.rlName = null;
    target.pagerSpecification = null;
    target.rlPagerSpecification = null;
    target.ip = null;
    target.rlIp = null;
    target.port = null;
    target.rlPort = null;
    target.receiptType = null;
    target.rlReceiptType = null;
    target.tableIds = null;
    target.rlTableIds = null;
    target.printNum = null;
    target.rlPrintNum = null;
    target.autoPrintSwitch = null;
  }
}
