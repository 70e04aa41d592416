/*
 * Binds the seven view fields of the spec edit dialog to the views of its inflated layout, and
 * clears them again. bind looks up each id with findRequiredView and casts the result with
 * castView to the field's type. unbind nulls the same fields. ButterKnife.bind and
 * ButterKnife.unbind in the dialog reach these two methods.
 */
package com.torterex.kewuyou.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class ProductSpecEditDialog$$ViewBinder<T extends com.torterex.kewuyou.widget.dialog.ProductSpecEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup. The quoted field text is only the label used in the
    // error raised when an id is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.et_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.et_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.et_stock_num, "field 'mStockNum'");
    target.mStockNum = finder.castView(view, R.id.et_stock_num, "field 'mStockNum'");
    view = finder.findRequiredView(source, R.id.et_cost_price, "field 'mCostPrice'");
    target.mCostPrice = finder.castView(view, R.id.et_cost_price, "field 'mCostPrice'");
    view = finder.findRequiredView(source, R.id.et_bar_code, "field 'mBarCode'");
    target.mBarCode = finder.castView(view, R.id.et_bar_code, "field 'mBarCode'");
    view = finder.findRequiredView(source, R.id.sb_inventory, "field 'mInventory'");
    target.mInventory = finder.castView(view, R.id.sb_inventory, "field 'mInventory'");
    view = finder.findRequiredView(source, R.id.tv_inventory_tip, "field 'mInventoryTip'");
    target.mInventoryTip = finder.castView(view, R.id.tv_inventory_tip, "field 'mInventoryTip'");
  }

  @Override
  public void unbind(T target) {
    // This must clear exactly the fields bind sets. A field added to bind but not here would keep
    // pointing at its view after the dialog's view is destroyed.
    target.mName = null;
    target.mPrice = null;
    target.mStockNum = null;
    target.mCostPrice = null;
    target.mBarCode = null;
    target.mInventory = null;
    target.mInventoryTip = null;
  }
}
