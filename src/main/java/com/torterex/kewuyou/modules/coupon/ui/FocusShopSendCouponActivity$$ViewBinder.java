/*
 * Binds the activity's annotated view fields to views in an inflated layout, and clears them
 * again. bind looks up each id in source through the finder, casts it to the field's declared type
 * and assigns it. For the two QR buttons it also installs click listeners that call resetQr and
 * downloadQr on the target. unbind sets all seventeen fields bound here back to null.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class FocusShopSendCouponActivity$$ViewBinder<T extends FocusShopSendCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent instead of returning null, and the quoted text
    // names the field in that message. mEmptyView is typed View, so it is assigned with no
    // castView step.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    // castView casts to the field's declared type, TextView here. A layout whose view at this id
    // has another type therefore fails during binding, not at first use.
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mEmptyButton'");
    target.mEmptyButton = finder.castView(view, R.id.btn_empty, "field 'mEmptyButton'");
    view = finder.findRequiredView(source, R.id.btn_change_coupon, "field 'mChangeButton'");
    target.mChangeButton = finder.castView(view, R.id.btn_change_coupon, "field 'mChangeButton'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'mCouponPriceText'");
    target.mCouponPriceText = finder.castView(view, R.id.tv_coupon_price, "field 'mCouponPriceText'");
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'mCouponNameText'");
    target.mCouponNameText = finder.castView(view, R.id.tv_coupon_name, "field 'mCouponNameText'");
    view = finder.findRequiredView(source, R.id.tv_dateline_time, "field 'mDateLineTimeText'");
    target.mDateLineTimeText = finder.castView(view, R.id.tv_dateline_time, "field 'mDateLineTimeText'");
    view = finder.findRequiredView(source, R.id.tv_coupon_number, "field 'mCouponNumberText'");
    target.mCouponNumberText = finder.castView(view, R.id.tv_coupon_number, "field 'mCouponNumberText'");
    view = finder.findRequiredView(source, R.id.tv_coupon_recipients, "field 'mCouponRecipients'");
    target.mCouponRecipients = finder.castView(view, R.id.tv_coupon_recipients, "field 'mCouponRecipients'");
    view = finder.findRequiredView(source, R.id.iv_qr, "field 'mQrImage'");
    target.mQrImage = finder.castView(view, R.id.iv_qr, "field 'mQrImage'");
    view = finder.findRequiredView(source, R.id.tv_over_time, "field 'mOverTimeText'");
    target.mOverTimeText = finder.castView(view, R.id.tv_over_time, "field 'mOverTimeText'");
    // The description names both the field and the click method, because this one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.btn_reget_qr, "field 'mReGetQrButton' and method 'resetQr'");
    target.mReGetQrButton = finder.castView(view, R.id.btn_reget_qr, "field 'mReGetQrButton'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not call resetQr twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetQr();
      }
    });
    // This follows the same pattern as the refresh button: the field and the downloadQr listener
    // share the view looked up here.
    view = finder.findRequiredView(source, R.id.btn_download_qr, "field 'mDownloadQrButton' and method 'downloadQr'");
    target.mDownloadQrButton = finder.castView(view, R.id.btn_download_qr, "field 'mDownloadQrButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadQr();
      }
    });
    view = finder.findRequiredView(source, R.id.switchButton, "field 'mSwitchButton'");
    target.mSwitchButton = finder.castView(view, R.id.switchButton, "field 'mSwitchButton'");
  }

  /**
   * Only the references are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;
    target.mChangeButton = null;
    target.mContent = null;
    target.mLoadStateLayout = null;
    target.mBallRectangleView = null;
    target.mCouponPriceText = null;
    target.mCouponNameText = null;
    target.mDateLineTimeText = null;
    target.mCouponNumberText = null;
    target.mCouponRecipients = null;
    target.mQrImage = null;
    target.mOverTimeText = null;
    target.mReGetQrButton = null;
    target.mDownloadQrButton = null;
    target.mSwitchButton = null;
  }
}
