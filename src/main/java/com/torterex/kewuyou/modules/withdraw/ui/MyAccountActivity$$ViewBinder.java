/*
 * Connects MyAccountActivity to its layout: bind looks up each required view in the source, casts
 * it into the matching field of the target and attaches click listeners that forward to the
 * target's handler methods, and unbind clears those fields again. The target's fields and handlers
 * must be reachable from this package because they are assigned and called directly.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sunfusheng.marqueeview.MarqueeView;
import com.torterex.kewuyou.R;

import net.cpacm.moneyview.MoneyTextView;

public class MyAccountActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.withdraw.ui.MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field or method in that error, so a layout missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.marqueeView, "field 'mMarqueeView'");
    target.mMarqueeView = finder.castView(view, R.id.marqueeView, "field 'mMarqueeView'");
    view = finder.findRequiredView(source, R.id.accountAmount, "field 'mAccountAmount'");
    target.mAccountAmount = finder.castView(view, R.id.accountAmount, "field 'mAccountAmount'");
    // The same view is both stored in mWithDrawButton and given the click listener, because view
    // still refers to it until the next lookup.
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'mWithDrawButton' and method 'winthDraw'");
    target.mWithDrawButton = finder.castView(view, R.id.btn_withdraw, "field 'mWithDrawButton'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a quick double tap
    // calls winthDraw once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.winthDraw();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'mBottomText'");
    target.mBottomText = finder.castView(view, R.id.bottom_text, "field 'mBottomText'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'mRechargeButton' and method 'recharge'");
    target.mRechargeButton = finder.castView(view, R.id.btn_recharge, "field 'mRechargeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_statement, "method 'statement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statement();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bank_card, "method 'bankCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bankCard();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_weixin, "method 'bindWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWeixin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five stored fields are cleared; the statement, bank card and bind rows never had a
    // field, and their listeners stay attached to the views.
    target.mMarqueeView = null;
    target.mAccountAmount = null;
    target.mWithDrawButton = null;
    target.mBottomText = null;
    target.mRechargeButton = null;
  }
}
