/*
 * Connects the customer record screen to its layout. bind finds the list, image, name, tel and
 * amount views by id and stores them in the activity's fields. It also gives the image view a
 * click listener that calls imageClick. unbind sets the five fields back to null.
 */
package com.torterex.kewuyou.modules.customer.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class CusConsumeRecordActivity$$ViewBinder<T extends CusConsumeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.image, "field 'mImage' and method 'imageClick'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap runs imageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.imageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.tel, "field 'mTelTextView'");
    target.mTelTextView = finder.castView(view, R.id.tel, "field 'mTelTextView'");
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmountTextView'");
    target.mAmountTextView = finder.castView(view, R.id.amount, "field 'mAmountTextView'");
  }

  /**
   * Clearing the fields leaves the click listener on the image view in place.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mImage = null;
    target.mNameTextView = null;
    target.mTelTextView = null;
    target.mAmountTextView = null;
  }
}
