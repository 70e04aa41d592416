/*
 * Connects CustomerDetailActivity to its layout. bind looks up ten display views by id and casts
 * each into the matching activity field. It also puts debounced click listeners on five rows that
 * call editRemarkName, editTel, selectLevel, setTag and consumeRecord. unbind clears the ten
 * fields again, so they are usable only between bind and unbind.
 */
package com.torterex.kewuyou.modules.customer.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * Binds the customer's avatar and text fields, and routes each editable row to its method.
 */
public class CustomerDetailActivity$$ViewBinder<T extends CustomerDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from the layout ends binding with an error that names the field or method, so
   * no field is left null without notice.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The display views come first; the rows after them are bound only as click targets and are
    // not stored.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImage'");
    target.mAvatarImage = finder.castView(view, R.id.avatar, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.remark_name, "field 'mRemarkNameTextView'");
    target.mRemarkNameTextView = finder.castView(view, R.id.remark_name, "field 'mRemarkNameTextView'");
    view = finder.findRequiredView(source, R.id.tel, "field 'mTelTextView'");
    target.mTelTextView = finder.castView(view, R.id.tel, "field 'mTelTextView'");
    view = finder.findRequiredView(source, R.id.level, "field 'mLevelTextView'");
    target.mLevelTextView = finder.castView(view, R.id.level, "field 'mLevelTextView'");
    view = finder.findRequiredView(source, R.id.tags, "field 'mTagsTextView'");
    target.mTagsTextView = finder.castView(view, R.id.tags, "field 'mTagsTextView'");
    view = finder.findRequiredView(source, R.id.wallet, "field 'mWalletTextView'");
    target.mWalletTextView = finder.castView(view, R.id.wallet, "field 'mWalletTextView'");
    view = finder.findRequiredView(source, R.id.consume_sum, "field 'mConsumeSumTextView'");
    target.mConsumeSumTextView = finder.castView(view, R.id.consume_sum, "field 'mConsumeSumTextView'");
    view = finder.findRequiredView(source, R.id.consume_times, "field 'mConsumeTimesTextView'");
    target.mConsumeTimesTextView = finder.castView(view, R.id.consume_times, "field 'mConsumeTimesTextView'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'mCreateTimeTextView'");
    target.mCreateTimeTextView = finder.castView(view, R.id.create_time, "field 'mCreateTimeTextView'");
    view = finder.findRequiredView(source, R.id.rl_remark_name, "method 'editRemarkName'");
    // Debounced so that a quick double tap on a row opens one editor or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.editRemarkName();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tel, "method 'editTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.editTel();
      }
    });
    // The level row starts a picker for a result; the debounce keeps one quick double tap from
    // starting it twice.
    view = finder.findRequiredView(source, R.id.rl_level, "method 'selectLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectLevel();
      }
    });
    // setTag opens the tag screen; the saved tags come back by event, not through this binder.
    view = finder.findRequiredView(source, R.id.rl_tags, "method 'setTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setTag();
      }
    });
    // Calls consumeRecord, which opens the records screen for this customer; no field is kept for
    // this row.
    view = finder.findRequiredView(source, R.id.rl_consume_record, "method 'consumeRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.consumeRecord();
      }
    });
  }

  /**
   * Clears the ten display fields; the row listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mAvatarImage = null;
    target.mNameTextView = null;
    target.mRemarkNameTextView = null;
    target.mTelTextView = null;
    target.mLevelTextView = null;
    target.mTagsTextView = null;
    target.mWalletTextView = null;
    target.mConsumeSumTextView = null;
    target.mConsumeTimesTextView = null;
    target.mCreateTimeTextView = null;
  }
}
