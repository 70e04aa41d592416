/*
 * Wires ProductDetailActivity to its layout. bind looks up each view id in source through the
 * Finder, casts it into the matching field of target, and attaches debounced click listeners that
 * call the target's handler methods; unbind later clears the field references. Every lookup is
 * required, so bind must run after the activity's content view is set, and a missing id stops
 * binding with an error that quotes the description string. Three views (product_inventory,
 * rl_cost_price, rl_bar_code) both fill a field and route clicks to onViewClicked with the clicked
 * view, which tells them apart by id.
 */
package com.torterex.kewuyou.modules.productManage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed on T so the same binder serves ProductDetailActivity or any subclass, writing straight
 * into its package-visible fields.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted field name only feeds
    // that error message, so it should stay in step with the field it describes.
    view = finder.findRequiredView(source, R.id.product_avatar, "field 'mProductAvatar'");
    // castView casts to the declared type of mProductAvatar (a CircleImageView), so a layout view
    // of another type fails here rather than later when it is used.
    target.mProductAvatar = finder.castView(view, R.id.product_avatar, "field 'mProductAvatar'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
    target.mProductName = finder.castView(view, R.id.product_name, "field 'mProductName'");
    view = finder.findRequiredView(source, R.id.product_cate, "field 'mProductCate'");
    target.mProductCate = finder.castView(view, R.id.product_cate, "field 'mProductCate'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.stock_num, "field 'mStockNum'");
    target.mStockNum = finder.castView(view, R.id.stock_num, "field 'mStockNum'");
    view = finder.findRequiredView(source, R.id.product_desc, "field 'mProductDesc'");
    target.mProductDesc = finder.castView(view, R.id.product_desc, "field 'mProductDesc'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.product_image, "field 'mProductImage'");
    target.mProductImage = finder.castView(view, R.id.product_image, "field 'mProductImage'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mUnit'");
    target.mUnit = finder.castView(view, R.id.tv_unit, "field 'mUnit'");
    // The description names both the field and the handler because this one lookup serves two
    // bindings: the field assignment and the click listener below.
    view = finder.findRequiredView(source, R.id.product_inventory, "field 'productInventory' and method 'onViewClicked'");
    target.productInventory = finder.castView(view, R.id.product_inventory, "field 'productInventory'");
    // Debouncing drops clicks that arrive in quick succession, so a double tap does not open two
    // editors or start two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onViewClicked can switch on its id; rl_cost_price and
        // rl_bar_code reuse this same handler.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cost_price, "field 'costPrice'");
    target.costPrice = finder.castView(view, R.id.cost_price, "field 'costPrice'");
    view = finder.findRequiredView(source, R.id.rl_cost_price, "field 'rlCostPrice' and method 'onViewClicked'");
    target.rlCostPrice = finder.castView(view, R.id.rl_cost_price, "field 'rlCostPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bar_code, "field 'barCode'");
    target.barCode = finder.castView(view, R.id.bar_code, "field 'barCode'");
    view = finder.findRequiredView(source, R.id.rl_bar_code, "field 'rlBarCode' and method 'onViewClicked'");
    target.rlBarCode = finder.castView(view, R.id.rl_bar_code, "field 'rlBarCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the row containers are looked up only for their click listeners; they are not
    // kept in any field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_product_avatar, "method 'productAvartarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls a no-argument handler; the clicked view is discarded because each of these rows
        // has its own method.
        target.productAvartarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_product_name, "method 'productNameClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_product_cate, "method 'productCateClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productCateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_price, "method 'priceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_stock_num, "method 'stockNumClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stockNumClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_spec, "method 'specClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.specClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_unit, "method 'unitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_product_desc, "method 'productDescClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productDescClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_product_image, "method 'productImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.productImageClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are nulled, and the listeners set in bind are left on the views;
    // ProductDetailActivity calls this from onDestroy after it has cleared its pending handler
    // callbacks.
    target.mProductAvatar = null;
    target.mProductName = null;
    target.mProductCate = null;
    target.mPrice = null;
    target.mStockNum = null;
    target.mProductDesc = null;
    target.mLoadStateLayout = null;
    target.mBallRectangleView = null;
    target.mProductImage = null;
    target.mContent = null;
    target.mUnit = null;
    target.productInventory = null;
    target.costPrice = null;
    target.rlCostPrice = null;
    target.barCode = null;
    target.rlBarCode = null;
  }
}
