/*
 * Fills the three view fields of a BtPrinterAdapter row holder from its item layout by id, and
 * clears them again on unbind; the ButterKnife.bind call in the holder's constructor reaches bind.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class BtPrinterAdapter$ViewHolder$$ViewBinder<T extends BtPrinterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws, with the quoted field name in the message; castView then casts the view
    // to the field's type.
    view = finder.findRequiredView(source, R.id.btn_bond, "field 'bondButton'");
    target.bondButton = finder.castView(view, R.id.btn_bond, "field 'bondButton'");
    view = finder.findRequiredView(source, R.id.device_name, "field 'deviceNameTextView'");
    target.deviceNameTextView = finder.castView(view, R.id.device_name, "field 'deviceNameTextView'");
    view = finder.findRequiredView(source, R.id.device_address, "field 'deviceAddressTextView'");
    target.deviceAddressTextView = finder.castView(view, R.id.device_address, "field 'deviceAddressTextView'");
  }

  @Override public void unbind(T target) {
    target.bondButton = null;
    target.deviceNameTextView = null;
    target.deviceAddressTextView = null;
  }
}
