/*
 * Binds the five view fields of SendRendevActivity for ButterKnife and wires the send button. Each
 * required view is found by id and cast to the field's type. The button's click goes to
 * target.sendRendenv through a DebouncingOnClickListener, which ignores repeated clicks in quick
 * succession. unbind nulls the fields but leaves the click listener on the button.
 */
package com.torterex.kewuyou.modules.message.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class SendRendevActivity$$ViewBinder<T extends SendRendevActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'et_price'");
    target.et_price = finder.castView(view, R.id.et_price, "field 'et_price'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_price_tip, "field 'tv_price_tip'");
    target.tv_price_tip = finder.castView(view, R.id.tv_price_tip, "field 'tv_price_tip'");
    // The lookup message names both the field and the method, since this view serves both.
    view = finder.findRequiredView(source, R.id.btn_send_redenv, "field 'btn_send_redenv' and method 'sendRendenv'");
    target.btn_send_redenv = finder.castView(view, R.id.btn_send_redenv, "field 'btn_send_redenv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRendenv();
      }
    });
    view = finder.findRequiredView(source, R.id.wallet, "field 'wallet'");
    target.wallet = finder.castView(view, R.id.wallet, "field 'wallet'");
  }

  @Override
  public void unbind(T target) {
    target.et_price = null;
    target.et_content = null;
    target.tv_price_tip = null;
    target.btn_send_redenv = null;
    target.wallet = null;
  }
}
