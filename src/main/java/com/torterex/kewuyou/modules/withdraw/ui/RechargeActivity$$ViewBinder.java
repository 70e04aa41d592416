/*
 * Binds RechargeActivity's three annotated views to its fields and wires the recharge button's
 * click to target.recharge(). findRequiredView fails at bind time when an id is missing from the
 * inflated layout, instead of leaving a field null.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'et_price'");
    target.et_price = finder.castView(view, R.id.et_price, "field 'et_price'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'recharge'");
    target.btn_recharge = finder.castView(view, R.id.btn_recharge, "field 'btn_recharge'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls recharge() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  /**
   * Clears the bound views so they are no longer referenced after RechargeActivity.onDestroy calls
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.tv_balance = null;
    target.et_price = null;
    target.btn_recharge = null;
  }
}
