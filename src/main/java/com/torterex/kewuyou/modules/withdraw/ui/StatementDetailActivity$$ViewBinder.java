/*
 * Copies the nine text views of a StatementDetailActivity out of its layout into the activity's
 * fields, and clears them again on unbind. bind looks up each view by id and casts it to the
 * field's declared type. unbind sets the same nine fields back to null so the activity no longer
 * holds the views.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class StatementDetailActivity$$ViewBinder<T extends StatementDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view, failing with the quoted field description if the id
   * is absent from the source layout, then casts it to TextView. The source is whatever object was
   * passed to ButterKnife.bind, here the activity itself.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.price, "field 'mPriceTextView'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.status, "field 'mStatusTextView'");
    view = finder.findRequiredView(source, R.id.type, "field 'mTypeTextView'");
    target.mTypeTextView = finder.castView(view, R.id.type, "field 'mTypeTextView'");
    view = finder.findRequiredView(source, R.id.no, "field 'mNoTextView'");
    target.mNoTextView = finder.castView(view, R.id.no, "field 'mNoTextView'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'mCreateTimeTextView'");
    target.mCreateTimeTextView = finder.castView(view, R.id.create_time, "field 'mCreateTimeTextView'");
    view = finder.findRequiredView(source, R.id.fee, "field 'mFeeTextView'");
    target.mFeeTextView = finder.castView(view, R.id.fee, "field 'mFeeTextView'");
    view = finder.findRequiredView(source, R.id.commision, "field 'mCommisionTextView'");
    target.mCommisionTextView = finder.castView(view, R.id.commision, "field 'mCommisionTextView'");
    view = finder.findRequiredView(source, R.id.resume, "field 'mResumeTextView'");
    target.mResumeTextView = finder.castView(view, R.id.resume, "field 'mResumeTextView'");
    view = finder.findRequiredView(source, R.id.remark, "field 'mRemarkTextView'");
    target.mRemarkTextView = finder.castView(view, R.id.remark, "field 'mRemarkTextView'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so adding or removing a bound view means changing
   * both methods together.
   */
  @Override public void unbind(T target) {
    target.mPriceTextView = null;
    target.mStatusTextView = null;
    target.mTypeTextView = null;
    target.mNoTextView = null;
    target.mCreateTimeTextView = null;
    target.mFeeTextView = null;
    target.mCommisionTextView = null;
    target.mResumeTextView = null;
    target.mRemarkTextView = null;
  }
}
