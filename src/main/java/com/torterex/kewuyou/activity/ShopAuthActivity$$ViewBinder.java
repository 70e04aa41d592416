/*
 * Binds and releases ShopAuthActivity's three views. bind looks up each required view by id in
 * source, casts it to the field's type and stores it in the target's field. unbind sets the same
 * three fields back to null, so the target no longer holds them.
 */
package com.torterex.kewuyou.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ShopAuthActivity$$ViewBinder<T extends com.torterex.kewuyou.activity.ShopAuthActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent; the quoted field name is used in that error.
    view = finder.findRequiredView(source, R.id.ck_agree, "field 'ckAgree'");
    target.ckAgree = finder.castView(view, R.id.ck_agree, "field 'ckAgree'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree'");
    target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    view = finder.findRequiredView(source, R.id.vp_auth, "field 'vpAuth'");
    target.vpAuth = finder.castView(view, R.id.vp_auth, "field 'vpAuth'");
  }

  @Override public void unbind(T target) {
    target.ckAgree = null;
    target.tvAgree = null;
    target.vpAuth = null;
  }
}
