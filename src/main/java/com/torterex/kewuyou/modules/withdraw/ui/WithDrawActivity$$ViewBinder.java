/*
 * Connects WithDrawActivity's nine views to its fields and hooks three of them to click handlers.
 * bind finds each required view by id and casts it to the field's declared type. For the bank card
 * selector, the all-withdraw link and the withdraw button, it also installs a
 * DebouncingOnClickListener that calls selectBankCard, allWithDraw or withDraw on the target.
 * unbind only nulls the fields, leaving the click listeners on the views.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can capture it and call the activity's
   * package-private handler methods.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports both in the
    // failure message.
    view = finder.findRequiredView(source, R.id.tv_select_bank_card, "field 'tv_select_bank_card' and method 'selectBankCard'");
    target.tv_select_bank_card = finder.castView(view, R.id.tv_select_bank_card, "field 'tv_select_bank_card'");
    // The debouncing listener filters rapid repeated clicks before reaching doClick, which matters
    // for the withdraw button since each accepted click starts a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectBankCard();
      }
    });
    view = finder.findRequiredView(source, R.id.et_sum, "field 'et_sum'");
    target.et_sum = finder.castView(view, R.id.et_sum, "field 'et_sum'");
    view = finder.findRequiredView(source, R.id.tv_all_withdraw, "field 'tv_all_withdraw' and method 'allWithDraw'");
    target.tv_all_withdraw = finder.castView(view, R.id.tv_all_withdraw, "field 'tv_all_withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.allWithDraw();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw' and method 'withDraw'");
    target.btn_withdraw = finder.castView(view, R.id.btn_withdraw, "field 'btn_withdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.withDraw();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sum_over_tip, "field 'll_sum_over_tip'");
    target.ll_sum_over_tip = finder.castView(view, R.id.ll_sum_over_tip, "field 'll_sum_over_tip'");
    view = finder.findRequiredView(source, R.id.ll_balance_tip, "field 'll_balance_tip'");
    target.ll_balance_tip = finder.castView(view, R.id.ll_balance_tip, "field 'll_balance_tip'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'sub_title'");
    target.sub_title = finder.castView(view, R.id.sub_title, "field 'sub_title'");
    // The field is called foot while its id is footTextView; the description uses the field name.
    view = finder.findRequiredView(source, R.id.footTextView, "field 'foot'");
    target.foot = finder.castView(view, R.id.footTextView, "field 'foot'");
  }

  /**
   * Clears the same nine fields bind set; the listeners installed in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.tv_select_bank_card = null;
    target.et_sum = null;
    target.tv_all_withdraw = null;
    target.tv_balance = null;
    target.btn_withdraw = null;
    target.ll_sum_over_tip = null;
    target.ll_balance_tip = null;
    target.sub_title = null;
    target.foot = null;
  }
}
