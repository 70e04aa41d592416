package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.R;

/**
 * Binds the holder fields to the views in the image cell layout. findRequiredView fails if an id
 * is absent. reset drops the references.
 */
public class ImageGridAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final ImageGridAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_prd_coupon_delete, "field 'clear'");
    target.clear = (ImageView) view;
  }

  public static void reset(ImageGridAdapter.ViewHolder target) {
    target.image = null;
    target.clear = null;
  }
}
