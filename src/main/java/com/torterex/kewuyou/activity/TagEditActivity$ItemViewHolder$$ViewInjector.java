package com.torterex.kewuyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;

public class TagEditActivity$ItemViewHolder$$ViewInjector {
  /**
   * Binds the avatar, name and clear icon of an item_customer_list row. findRequiredView fails if
   * any id is missing.
   */
  public static void inject(ButterKnife$Finder finder, final TagEditActivity$ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624508, "field 'ivCustomerFace'");
    target.faceImage = (ImageView) view;
    view = finder.findRequiredView(source, 2131624510, "field 'tvCustomerName'");
    target.nameText = (TextView) view;
    view = finder.findRequiredView(source, 2131624509, "field 'iv_clear_img'");
    target.clearIcon = (ImageView) view;
  }

  /**
   * Clears all three view references.
   */
  public static void reset(TagEditActivity$ItemViewHolder target) {
    target.faceImage = null;
    target.nameText = null;
    target.clearIcon = null;
  }
}
