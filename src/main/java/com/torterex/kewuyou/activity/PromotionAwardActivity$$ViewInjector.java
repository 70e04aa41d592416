/*
 * Binds the award screen's views into the activity's fields, and clears them again. inject looks
 * up each view by its integer id in source and casts it to the field's type. reset sets the same
 * ten fields back to null.
 */
package com.torterex.kewuyou.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.sharesdk.view.ShareButton;
import com.torterex.kewuyou.widget.ExpandListView;

public class PromotionAwardActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when source has no view with that id.
   * A layout missing any of these views therefore stops injection at that line, and fields
   * assigned earlier stay set.
   */
  public static void inject(Finder finder, final PromotionAwardActivity target, Object source) {
    target.btnShareWechatTimeline = (ShareButton) finder.findRequiredView(source, 2131624228, "field 'btn_share_wechat_timeline'");
    target.btnShareWechat = (ShareButton) finder.findRequiredView(source, 2131624229, "field 'btn_share_wechat'");
    target.btnShareQzone = (ShareButton) finder.findRequiredView(source, 2131624230, "field 'btn_share_qzone'");
    target.btnShareQq = (ShareButton) finder.findRequiredView(source, 2131624231, "field 'btn_share_qq'");
    target.recordListView = (ExpandListView) finder.findRequiredView(source, 2131624235, "field 'recordListView'");
    target.progressBar = (ProgressBar) finder.findRequiredView(source, 2131624236, "field 'progressBar'");
    target.recordDesc = (LinearLayout) finder.findRequiredView(source, 2131624232, "field 'record_desc'");
    target.expandCollapse = (ImageView) finder.findRequiredView(source, 2131624234, "field 'expand_collapse'");
    target.prizeDesc = (TextView) finder.findRequiredView(source, 2131624227, "field 'prize_desc'");
    target.totalPriceDesc = (TextView) finder.findRequiredView(source, 2131624233, "field 'total_price_desc'");
  }

  /**
   * Nulls the same fields that inject assigns, so the activity drops its view references. Any
   * field added to inject needs a matching line here.
   */
  public static void reset(PromotionAwardActivity target) {
    target.btnShareWechatTimeline = null;
    target.btnShareWechat = null;
    target.btnShareQzone = null;
    target.btnShareQq = null;
    target.recordListView = null;
    target.progressBar = null;
    target.recordDesc = null;
    target.expandCollapse = null;
    target.prizeDesc = null;
    target.totalPriceDesc = null;
  }
}
