/*
 * Finds the activity's title, subtitle, deadline and Next views in the layout and stores them in
 * its fields, and sends Next clicks to its next() method. The activity calls bind through
 * ButterKnife.bind(this) right after setContentView, with itself as the source, and calls unbind
 * from onDestroy.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.MultiLineEnhancedEditText;

public class PromotionEditOneActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.promotion.ui.PromotionEditOneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the layout, and the quoted field name goes
   * into that error message, so a renamed layout id fails at bind time rather than as a later null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eet_title, "field 'mTitleEditText'");
    target.mTitleEditText = (MultiLineEnhancedEditText) finder.castView(view, R.id.eet_title, "field 'mTitleEditText'");
    view = finder.findRequiredView(source, R.id.eet_sub_title, "field 'mSubTitleEditText'");
    target.mSubTitleEditText = (MultiLineEnhancedEditText) finder.castView(view, R.id.eet_sub_title, "field 'mSubTitleEditText'");
    view = finder.findRequiredView(source, R.id.eet_deadline, "field 'mDeadLineEditText'");
    target.mDeadLineEditText = (EnhancedEditText) finder.castView(view, R.id.eet_deadline, "field 'mDeadLineEditText'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNextButton' and method 'next'");
    target.mNextButton = (Button) finder.castView(view, R.id.btn_next, "field 'mNextButton'");
    // The debouncing listener filters out rapid repeated taps, so one burst of taps does not start
    // validation, and so the next screen, several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
  }

  /**
   * Clearing the fields stops the destroyed activity from holding references to its views; none of
   * them may be used after this.
   */
  @Override public void unbind(T target) {
    target.mTitleEditText = null;
    target.mSubTitleEditText = null;
    target.mDeadLineEditText = null;
    target.mNextButton = null;
  }
}
