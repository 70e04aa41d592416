/*
 * Connects ShopQrActivity's five view fields to their layout views. bind() looks each view up by
 * id with findRequiredView, casts it to the field's type and assigns it. The text label passed
 * with each lookup names the field that is being filled. unbind() sets the same five fields back
 * to null. ButterKnife.bind runs this from the activity's onCreate, and ButterKnife.unbind runs it
 * from onDestroy, so the fields can only be used between those two calls.
 */
package com.torterex.kewuyou.modules.shopQr;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ShopQrActivity$$ViewBinder<T extends ShopQrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ratioFrameLayout, "field 'mRatioFrameLayout'");
    target.mRatioFrameLayout = finder.castView(view, R.id.ratioFrameLayout, "field 'mRatioFrameLayout'");
    view = finder.findRequiredView(source, R.id.pay_qr, "field 'qrImageView'");
    target.qrImageView = finder.castView(view, R.id.pay_qr, "field 'qrImageView'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopNameTextView'");
    target.shopNameTextView = finder.castView(view, R.id.shop_name, "field 'shopNameTextView'");
    view = finder.findRequiredView(source, R.id.iv_backgraoud, "field 'ivBackgraoud'");
    target.ivBackgraoud = finder.castView(view, R.id.iv_backgraoud, "field 'ivBackgraoud'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  @Override public void unbind(T target) {
    target.mRatioFrameLayout = null;
    target.qrImageView = null;
    target.shopNameTextView = null;
    target.ivBackgraoud = null;
    target.btnSave = null;
  }
}
