/*
 * Wires the add-level screen's views into an AddLevelActivity once its layout is set. Each
 * required view is looked up by id, cast to the field's type and stored. The save button also gets
 * a click listener that calls save(). unbind clears the three fields but leaves the listener on
 * the button.
 */
package com.torterex.kewuyou.modules.memberLevel.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class AddLevelActivity$$ViewBinder<T extends AddLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eet_name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.eet_name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.eet_discount, "field 'mDiscountEditText'");
    target.mDiscountEditText = finder.castView(view, R.id.eet_discount, "field 'mDiscountEditText'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mSaveButton' and method 'save'");
    target.mSaveButton = finder.castView(view, R.id.btn_save, "field 'mSaveButton'");
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap does not validate and submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.save();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNameEditText = null;
    target.mDiscountEditText = null;
    target.mSaveButton = null;
  }
}
