/*
 * Binds an AddBtPrinterActivity to its inflated layout. bind finds each required view by id, casts
 * it into the matching field on the target, and wires the save button's click to target.save().
 * unbind clears those same fields. The target's fields are only usable after bind has run.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class AddBtPrinterActivity$$ViewBinder<T extends AddBtPrinterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing, and the quoted
    // text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.eet_name, "field 'eetName'");
    target.eetName = finder.castView(view, R.id.eet_name, "field 'eetName'");
    view = finder.findRequiredView(source, R.id.eet_pager_specification, "field 'eetPagerSpecification'");
    target.eetPagerSpecification = finder.castView(view, R.id.eet_pager_specification, "field 'eetPagerSpecification'");
    view = finder.findRequiredView(source, R.id.eet_receipt_type, "field 'eetReceiptType'");
    target.eetReceiptType = finder.castView(view, R.id.eet_receipt_type, "field 'eetReceiptType'");
    view = finder.findRequiredView(source, R.id.eet_tables, "field 'eetTables'");
    target.eetTables = finder.castView(view, R.id.eet_tables, "field 'eetTables'");
    view = finder.findRequiredView(source, R.id.eet_print_num, "field 'eetPrintNum'");
    target.eetPrintNum = finder.castView(view, R.id.eet_print_num, "field 'eetPrintNum'");
    view = finder.findRequiredView(source, R.id.eet_auto_print, "field 'eetAutoPrint'");
    target.eetAutoPrint = finder.castView(view, R.id.eet_auto_print, "field 'eetAutoPrint'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
    // save() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.save();
      }
    });
  }

  /**
   * Nulls each field assigned in bind; the click listener stays attached to the button view
   * itself.
   */
  @Override public void unbind(T target) {
    target.eetName = null;
    target.eetPagerSpecification = null;
    target.eetReceiptType = null;
    target.eetTables = null;
    target.eetPrintNum = null;
    target.eetAutoPrint = null;
    target.save = null;
  }
}
