/*
 * Wires ShopManageActivity's views and click handlers for ButterKnife. bind looks up each view by
 * resource id in source, stores it in the activity's package-visible field, and attaches debounced
 * click listeners that call back into the activity. unbind clears the stored fields again. bind
 * must run after the layout holding these ids is set. unbind belongs at teardown, and
 * ShopManageActivity calls it from onDestroy through ButterKnife.unbind.
 */
package com.torterex.kewuyou.modules.shopManage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

/**
 * Typed on T, a ShopManageActivity or a subclass, so the field writes and handler calls below
 * compile against the activity's members. Those fields and handlers must stay visible outside the
 * activity class for this to compile.
 */
public class ShopManageActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.shopManage.ui.ShopManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    // castView casts to the field's declared type, and an element of another type fails here with
    // the same description text.
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.shop_avatar, "field 'shopAvatarImage'");
    target.shopAvatarImage = finder.castView(view, R.id.shop_avatar, "field 'shopAvatarImage'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopNameTextView'");
    target.shopNameTextView = finder.castView(view, R.id.shop_name, "field 'shopNameTextView'");
    view = finder.findRequiredView(source, R.id.contact_person, "field 'contactTextView'");
    target.contactTextView = finder.castView(view, R.id.contact_person, "field 'contactTextView'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qqTextView'");
    target.qqTextView = finder.castView(view, R.id.qq, "field 'qqTextView'");
    view = finder.findRequiredView(source, R.id.delivery_price, "field 'deliveryPrice'");
    target.deliveryPrice = finder.castView(view, R.id.delivery_price, "field 'deliveryPrice'");
    view = finder.findRequiredView(source, R.id.delivery_free_price, "field 'deliveryFreePrice'");
    target.deliveryFreePrice = finder.castView(view, R.id.delivery_free_price, "field 'deliveryFreePrice'");
    view = finder.findRequiredView(source, R.id.delivery_limit_price, "field 'deliveryLimitPrice'");
    target.deliveryLimitPrice = finder.castView(view, R.id.delivery_limit_price, "field 'deliveryLimitPrice'");
    view = finder.findRequiredView(source, R.id.shop_desc, "field 'descTextView'");
    target.descTextView = finder.castView(view, R.id.shop_desc, "field 'descTextView'");
    view = finder.findRequiredView(source, R.id.work_time, "field 'workTimeTextView'");
    target.workTimeTextView = finder.castView(view, R.id.work_time, "field 'workTimeTextView'");
    view = finder.findRequiredView(source, R.id.shop_image, "field 'shopImage'");
    target.shopImage = finder.castView(view, R.id.shop_image, "field 'shopImage'");
    view = finder.findRequiredView(source, R.id.tv_shopinfo_tel, "field 'tvShopinfoTel' and method 'onClick'");
    target.tvShopinfoTel = finder.castView(view, R.id.tv_shopinfo_tel, "field 'tvShopinfoTel'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run once since
    // the last accepted click from any such listener. A fast double tap therefore opens one
    // editor, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        // Passes the clicked view so the shared onClick handler can tell tv_shopinfo_tel from
        // rl_tel by id.
        target.onClick(view);
      }
    });
    // rl_tel goes to the same onClick as tv_shopinfo_tel, and both are also stored as fields.
    view = finder.findRequiredView(source, R.id.rl_tel, "field 'rlTel' and method 'onClick'");
    target.rlTel = finder.castView(view, R.id.rl_tel, "field 'rlTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_shop_image, "field 'rlShopImage' and method 'imageClick'");
    target.rlShopImage = finder.castView(view, R.id.rl_shop_image, "field 'rlShopImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.imageClick();
      }
    });
    // From here on rows are bound only for their clicks, with no field kept, so unbind has nothing
    // of theirs to clear; their descriptions name only the method.
    view = finder.findRequiredView(source, R.id.rl_shop_avatar, "method 'avatarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.avatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contact_person, "method 'contactClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.contactClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_qq, "method 'qqClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.qqClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delivery_limit_price, "method 'limitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.limitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delivery_price, "method 'deliveryPriceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.deliveryPriceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_work_time, "method 'workTimeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.workTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delivery_free_price, "method 'freeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.freeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shop_desc, "method 'descClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.descClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_shop_qr, "method 'shopQr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view
      ) {
        target.shopQr();
      }
    });
  }

  /**
   * Nulls each of the fifteen fields bind assigned, so the activity holds no view references after
   * teardown. The click listeners stay on the views and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mBallRectangleView = null;
    target.mLoadStateLayout = null;
    target.shopAvatarImage = null;
    target.shopNameTextView = null;
    target.contactTextView = null;
    target.qqTextView = null;
    target.deliveryPrice = null;
    target.deliveryFreePrice = null;
    target.deliveryLimitPrice = null;
    target.descTextView = null;
    target.workTimeTextView = null;
    target.shopImage = null;
    target.tvShopinfoTel = null;
    target.rlTel = null;
    target.rlShopImage = null;
  }
}
