/*
 * Copies the views of the order list layout into the fields of an OrderListFragment. bind looks up
 * each required view id in the source, casts it to the field's type and stores it on the target;
 * unbind sets the same eleven fields back to null. The fragment calls ButterKnife.bind in
 * onViewCreated and ButterKnife.unbind in onDestroyView, so the fields hold views only between
 * those two calls.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails at bind
   * time, with the quoted field description in the message. The view is then cast to the declared
   * type of the matching field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.order_list, "field 'mOrderList'");
    target.mOrderList = finder.castView(view, R.id.order_list, "field 'mOrderList'");
    view = finder.findRequiredView(source, R.id.tv_day_total, "field 'mDayTotalTextView'");
    target.mDayTotalTextView = finder.castView(view, R.id.tv_day_total, "field 'mDayTotalTextView'");
    view = finder.findRequiredView(source, R.id.tv_month_total, "field 'mMonthTotalTextView'");
    target.mMonthTotalTextView = finder.castView(view, R.id.tv_month_total, "field 'mMonthTotalTextView'");
    view = finder.findRequiredView(source, R.id.ll_day, "field 'mDayLinearLayout'");
    target.mDayLinearLayout = finder.castView(view, R.id.ll_day, "field 'mDayLinearLayout'");
    view = finder.findRequiredView(source, R.id.ll_month, "field 'mMonthLinearLayout'");
    target.mMonthLinearLayout = finder.castView(view, R.id.ll_month, "field 'mMonthLinearLayout'");
    view = finder.findRequiredView(source, R.id.month_tip, "field 'mMonthTip'");
    target.mMonthTip = finder.castView(view, R.id.month_tip, "field 'mMonthTip'");
    view = finder.findRequiredView(source, R.id.date_tip, "field 'mDateTip'");
    target.mDateTip = finder.castView(view, R.id.date_tip, "field 'mDateTip'");
    // No castView call here, because mEmptyView is declared as a plain View and any view fits.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.tab_select_type, "field 'tabSelectType'");
    target.tabSelectType = finder.castView(view, R.id.tab_select_type, "field 'tabSelectType'");
  }

  /**
   * Clears every field that bind set, so the fragment does not keep references to a destroyed view
   * tree.
   */
  @Override
  public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mOrderList = null;
    target.mDayTotalTextView = null;
    target.mMonthTotalTextView = null;
    target.mDayLinearLayout = null;
    target.mMonthLinearLayout = null;
    target.mMonthTip = null;
    target.mDateTip = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.tabSelectType = null;
  }
}
