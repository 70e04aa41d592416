/*
 * Finds six views in a customer row by resource id, casts each one and stores it in the holder's
 * matching field, then clears those fields on unbind. findRequiredView throws when an id is
 * missing from the inflated view, so the row layout must contain avatar, consume_times, name,
 * amount, create_time and vip_info.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

// Generated code from Butter Knife. Do not modify!
public class CustomerListAdapter$ViewHolder$$ViewBinder<T extends CustomerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView turns the found view into the field's declared type, and the quoted description
    // names the field in any failure message.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.avatar, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.consume_times, "field 'consumeTimesTextView'");
    target.consumeTimesTextView = finder.castView(view, R.id.consume_times, "field 'consumeTimesTextView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amountTextView'");
    target.amountTextView = finder.castView(view, R.id.amount, "field 'amountTextView'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'createTimeTextView'");
    target.createTimeTextView = finder.castView(view, R.id.create_time, "field 'createTimeTextView'");
    view = finder.findRequiredView(source, R.id.vip_info, "field 'vipTextView'");
    target.vipTextView = finder.castView(view, R.id.vip_info, "field 'vipTextView'");
  }

  /**
   * Setting every field to null drops the holder's references to the row views until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.avatarImageView = null;
    target.consumeTimesTextView = null;
    target.nameTextView = null;
    target.amountTextView = null;
    target.createTimeTextView = null;
    target.vipTextView = null;
  }
}
