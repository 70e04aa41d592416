/*
 * Wires CouponRulesDialog to its layout. bind looks up each view by ID in source, casts it into
 * the matching dialog field, and sends clicks on the back image, confirm button and cancel button
 * to the dialog's single onClick. unbind nulls the same fields once the view is gone.
 */
package com.torterex.kewuyou.modules.coupon.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class CouponRulesDialog$$ViewBinder<T extends CouponRulesDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the ID is missing, so every listed ID
    // must exist in the dialog layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.tv_title, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackImage' and method 'onClick'");
    target.mBackImage = finder.castView(view, R.id.iv_back, "field 'mBackImage'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_layout, "field 'mEditLayout'");
    target.mEditLayout = finder.castView(view, R.id.edit_layout, "field 'mEditLayout'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = finder.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel is bound only for its click and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTxt = null;
    target.mRecycleView = null;
    target.mProgressBar = null;
    target.mBackImage = null;
    target.mEditLayout = null;
    target.mEditText = null;
    target.mConfirmBtn = null;
  }
}
