/*
 * Fills the view fields of an AddNetPrinterActivity from its layout and routes taps on the save
 * button to its save method; unbind clears the same fields again. Every lookup is required, so a
 * layout that lacks any listed id fails at bind time, and the quoted description names the field
 * that could not be found.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class AddNetPrinterActivity$$ViewBinder<T extends AddNetPrinterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the declared type of the field it is assigned
   * to, so a view whose type does not match that field fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eet_name, "field 'eetName'");
    target.eetName = finder.castView(view, R.id.eet_name, "field 'eetName'");
    view = finder.findRequiredView(source, R.id.eet_pager_specification, "field 'eetPagerSpecification'");
    target.eetPagerSpecification = finder.castView(view, R.id.eet_pager_specification, "field 'eetPagerSpecification'");
    view = finder.findRequiredView(source, R.id.eet_ip, "field 'eetIp'");
    target.eetIp = finder.castView(view, R.id.eet_ip, "field 'eetIp'");
    view = finder.findRequiredView(source, R.id.eet_port, "field 'eetPort'");
    target.eetPort = finder.castView(view, R.id.eet_port, "field 'eetPort'");
    view = finder.findRequiredView(source, R.id.eet_receipt_type, "field 'eetReceiptType'");
    target.eetReceiptType = finder.castView(view, R.id.eet_receipt_type, "field 'eetReceiptType'");
    view = finder.findRequiredView(source, R.id.eet_tables, "field 'eetTables'");
    target.eetTables = finder.castView(view, R.id.eet_tables, "field 'eetTables'");
    view = finder.findRequiredView(source, R.id.eet_print_num, "field 'eetPrintNum'");
    target.eetPrintNum = finder.castView(view, R.id.eet_print_num, "field 'eetPrintNum'");
    view = finder.findRequiredView(source, R.id.eet_auto_print, "field 'eetAutoPrint'");
    target.eetAutoPrint = finder.castView(view, R.id.eet_auto_print, "field 'eetAutoPrint'");
    // The save view is bound twice over: once as the Button field and once as the click source
    // that calls target.save().
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // handled, so rapid double taps do not start validation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.save(
        );
      }
    });
  }

  /**
   * Nulls each field set in bind so the activity holds no views after unbinding; the click
   * listener stays on the button itself.
   */
  @Override public void unbind(T target) {
    target.eetName = null;
    target.eetPagerSpecification = null;
    target.eetIp = null;
    target.eetPort = null;
    target.eetReceiptType = null;
    target.eetTables = null;
    target.eetPrintNum = null;
    target.eetAutoPrint = null;
    target.save = null;
  }
}
