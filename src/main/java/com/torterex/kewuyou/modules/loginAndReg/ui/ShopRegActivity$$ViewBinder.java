/*
 * Binds ShopRegActivity's view fields to the views in a layout source and clears them again. bind
 * looks up each required view by resource id through the Finder, casts it to the field's declared
 * type and stores it on the target. The commit button also gets a debouncing click listener that
 * calls the target's no-argument onClick. unbind nulls the same twelve fields, so it is meant to
 * follow bind and leaves the target holding no view references.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class ShopRegActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.loginAndReg.ui.ShopRegActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast must happen before the next
    // findRequiredView overwrites it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every binding here is mandatory.
    view = finder.findRequiredView(source, R.id.shop_avatar, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.shop_avatar, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.eet_shop_name, "field 'shopNameEditText'");
    target.shopNameEditText = finder.castView(view, R.id.eet_shop_name, "field 'shopNameEditText'");
    view = finder.findRequiredView(source, R.id.eet_shop_industry, "field 'shopIndustryEditText'");
    target.shopIndustryEditText = finder.castView(view, R.id.eet_shop_industry, "field 'shopIndustryEditText'");
    view = finder.findRequiredView(source, R.id.eet_shop_area, "field 'shopAreaEditText'");
    target.shopAreaEditText = finder.castView(view, R.id.eet_shop_area, "field 'shopAreaEditText'");
    view = finder.findRequiredView(source, R.id.eet_shop_address, "field 'shopAddressEditText'");
    target.shopAddressEditText = finder.castView(view, R.id.eet_shop_address, "field 'shopAddressEditText'");
    // The description names both the field and the method because this single view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'commitButton' and method 'onClick'");
    target.commitButton = finder.castView(view, R.id.btn_commit, "field 'commitButton'");
    // In ShopRegActivity, initView later calls setOnClickListener on this same button, which
    // replaces this listener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view p0 is ignored; only the parameterless onClick of the target is
          // called.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_contact_server, "field 'contactServerTextView'");
    target.contactServerTextView = finder.castView(view, R.id.tv_contact_server, "field 'contactServerTextView'");
    view = finder.findRequiredView(source, R.id.eet_bind_qrcode, "field 'eetBindQrcode'");
    target.eetBindQrcode = finder.castView(view, R.id.eet_bind_qrcode, "field 'eetBindQrcode'");
    view = finder.findRequiredView(source, R.id.rv_shop_list, "field 'rvShopList'");
    target.rvShopList = finder.castView(view, R.id.rv_shop_list, "field 'rvShopList'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.rl_bind_qrcode, "field 'rlBindQrcode'");
    target.rlBindQrcode = finder.castView(view, R.id.rl_bind_qrcode, "field 'rlBindQrcode'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned; the click listener set on the commit button is not
    // removed here.
    target.avatarImageView = null;
    target.shopNameEditText = null;
    target.shopIndustryEditText = null;
    target.shopAreaEditText = null;
    target.shopAddressEditText = null;
    target.commitButton = null;
    target.contactServerTextView = null;
    target.eetBindQrcode = null;
    target.rvShopList = null;
    target.tvLocation = null;
    target.tvInfo = null;
    target.rlBindQrcode = null;
  }
}
