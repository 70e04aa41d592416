package com.torterex.kewuyou.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class IndexFragment$$ViewBinder<T extends com.torterex.kewuyou.modules.main.ui.IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.statistics_list, "field 'mStatisticsList'");
    target.mStatisticsList = finder.castView(view, R.id.statistics_list, "field 'mStatisticsList'");
    view = finder.findRequiredView(source, R.id.function_list, "field 'mFunctionList'");
    target.mFunctionList = finder.castView(view, R.id.function_list, "field 'mFunctionList'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mStatisticsList = null;
    target.mFunctionList = null;
  }
}
