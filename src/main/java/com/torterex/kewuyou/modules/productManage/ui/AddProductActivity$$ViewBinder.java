package com.torterex.kewuyou.modules.productManage.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class AddProductActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.productManage.ui.AddProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_avatar, "field 'mProductAvatar'");
    target.mProductAvatar = finder.castView(view, R.id.product_avatar, "field 'mProductAvatar'");
    view = finder.findRequiredView(source, R.id.eet_name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.eet_name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.product_cate, "field 'mProductCate'");
    target.mProductCate = finder.castView(view, R.id.product_cate, "field 'mProductCate'");
    view = finder.findRequiredView(source, R.id.eet_price, "field 'mPriceEditText'");
    target.mPriceEditText = finder.castView(view, R.id.eet_price, "field 'mPriceEditText'");
    view = finder.findRequiredView(source, R.id.eet_stock, "field 'mStockEditText'");
    target.mStockEditText = finder.castView(view, R.id.eet_stock, "field 'mStockEditText'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mUnit'");
    target.mUnit = finder.castView(view, R.id.tv_unit, "field 'mUnit'");
    view = finder.findRequiredView(source, R.id.eet_desc, "field 'mDescEditText'");
    target.mDescEditText = finder.castView(view, R.id.eet_desc, "field 'mDescEditText'");
    view = finder.findRequiredView(source, R.id.rl_product_avatar, "method 'productAvatarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.productAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_product_cate, "method 'productCateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.productCateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_unit, "method 'unitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.unitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'saveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mProductAvatar = null;
    target.mNameEditText = null;
    target.mProductCate = null;
    target.mPriceEditText = null;
    target.mStockEditText = null;
    target.mUnit = null;
    target.mDescEditText = null;
  }
}
