/*
 * Connects the promotion wizard's views to AddPromotionActivity: bind stores the pager and the two
 * buttons in the activity's fields and sets click listeners that call its prev and next methods;
 * unbind clears the three fields but leaves the listeners on the views.
 */
package com.torterex.kewuyou.modules.promotion.wizard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * Binds the wizard pager and its two buttons, whose clicks go to prev and next.
 */
public class AddPromotionActivity$$ViewBinder<T extends AddPromotionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.btn_prev, "field 'mPrevButton' and method 'prev'");
    target.mPrevButton = finder.castView(view, R.id.btn_prev, "field 'mPrevButton'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not move two pages or start two saves.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.prev();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNextButton' and method 'next'");
    target.mNextButton = finder.castView(view, R.id.btn_next, "field 'mNextButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mPager = null;
    target.mPrevButton = null;
    target.mNextButton = null;
  }
}
