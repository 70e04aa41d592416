/*
 * Connects PromotionAwardActivity to its layout: the two description texts and the list are looked
 * up and stored in the target, and the four share rows get click listeners that call the matching
 * share method. unbind clears only the three stored fields.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class PromotionAwardActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.withdraw.ui.PromotionAwardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails when its id is absent from the source, with the quoted text naming the
    // field or method in the error.
    view = finder.findRequiredView(source, R.id.prize_desc, "field 'mPrizeDescText'");
    target.mPrizeDescText = finder.castView(view, R.id.prize_desc, "field 'mPrizeDescText'");
    view = finder.findRequiredView(source, R.id.total_price_desc, "field 'mTotalPriceDescText'");
    target.mTotalPriceDescText = finder.castView(view, R.id.total_price_desc, "field 'mTotalPriceDescText'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    // The share rows are not stored; only a debounced listener is attached, so quick repeated taps
    // on one row lead to a single call of its share method.
    view = finder.findRequiredView(source, R.id.wechatmomentsLayout, "method 'weChatMomentsShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weChatMomentsShare();
      }
    });
    view = finder.findRequiredView(source, R.id.wechatLayout, "method 'wechatShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatShare();
      }
    });
    view = finder.findRequiredView(source, R.id.qzoneLayout, "method 'qzoneShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qzoneShare();
      }
    });
    view = finder.findRequiredView(source, R.id.qqLayout, "method 'qqShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqShare();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The share rows keep their listeners after unbind, since no field refers to them.
    target.mPrizeDescText = null;
    target.mTotalPriceDescText = null;
    target.mRecyclerView = null;
  }
}
