/*
 * Connects BonusActivity's layout views to its fields and wires its click handling. bind looks up
 * each required view by id in the source, casts it to the field's type and stores it on the
 * target. Seven of those views also get a listener that forwards to target.onClick, which tells
 * them apart by view id. unbind clears the same nineteen fields. bind needs the layout in place
 * first, which BonusActivity ensures by calling ButterKnife.bind right after setContentView.
 */
package com.torterex.kewuyou.modules.bonus.view;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

/**
 * The type parameter lets the binder write the package-private fields of BonusActivity or any
 * subclass directly.
 */
public class BonusActivity$$ViewBinder<T extends BonusActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is not in the source, and the description string names the
   * field and method for that error; the single view variable is reused for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This row, its text view and the other clickable views all share target.onClick, so a new
    // clickable view also needs a case there.
    view = finder.findRequiredView(source, R.id.ll_bonus_yesterday_credits, "field 'llBonusYesterdayCredits' and method 'onClick'");
    target.llBonusYesterdayCredits = finder.castView(view, R.id.ll_bonus_yesterday_credits, "field 'llBonusYesterdayCredits'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bonus_yesterday_cav, "field 'llBonusYesterdayCav' and method 'onClick'");
    target.llBonusYesterdayCav = finder.castView(view, R.id.ll_bonus_yesterday_cav, "field 'llBonusYesterdayCav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are only looked up and cast.
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    // The activation button's click sends the open request, and onClick disables the button until
    // a failed request enables it again.
    view = finder.findRequiredView(source, R.id.btn_activate, "field 'btnActivate' and method 'onClick'");
    target.btnActivate = finder.castView(view, R.id.btn_activate, "field 'btnActivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bonus_not_yet, "field 'rlBonusNotYet'");
    target.rlBonusNotYet = finder.castView(view, R.id.rl_bonus_not_yet, "field 'rlBonusNotYet'");
    view = finder.findRequiredView(source, R.id.tv_bonus_yesterday_credits, "field 'tvBonusYesterdayCredits' and method 'onClick'");
    target.tvBonusYesterdayCredits = finder.castView(view, R.id.tv_bonus_yesterday_credits, "field 'tvBonusYesterdayCredits'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bonus_yesterday_cav, "field 'tvBonusYesterdayCav' and method 'onClick'");
    target.tvBonusYesterdayCav = finder.castView(view, R.id.tv_bonus_yesterday_cav, "field 'tvBonusYesterdayCav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rules, "field 'tvRules'");
    target.tvRules = finder.castView(view, R.id.tv_rules, "field 'tvRules'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    // The two add rows open the add screen with a different type extra each.
    view = finder.findRequiredView(source, R.id.rl_add_release_rules, "field 'rlAddReleaseRules' and method 'onClick'");
    target.rlAddReleaseRules = finder.castView(view, R.id.rl_add_release_rules, "field 'rlAddReleaseRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_use, "field 'tvUse'");
    target.tvUse = finder.castView(view, R.id.tv_use, "field 'tvUse'");
    view = finder.findRequiredView(source, R.id.rl_add_use_rules, "field 'rlAddUseRules' and method 'onClick'");
    target.rlAddUseRules = finder.castView(view, R.id.rl_add_use_rules, "field 'rlAddUseRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // activity_bonus is the root container; like every id here, it must exist in the inflated
    // layout or bind fails.
    view = finder.findRequiredView(source, R.id.activity_bonus, "field 'activityBonus'");
    target.activityBonus = finder.castView(view, R.id.activity_bonus, "field 'activityBonus'");
    // These two lists get their adapters and swipe helpers only after the first successful load.
    view = finder.findRequiredView(source, R.id.rv_bonus_get_rules, "field 'rvBonusGetRules'");
    target.rvBonusGetRules = finder.castView(view, R.id.rv_bonus_get_rules, "field 'rvBonusGetRules'");
    view = finder.findRequiredView(source, R.id.rv_bonus_use_rules, "field 'rvBonusUseRules'");
    target.rvBonusUseRules = finder.castView(view, R.id.rv_bonus_use_rules, "field 'rvBonusUseRules'");
    view = finder.findRequiredView(source, R.id.rl_already, "field 'rlAlready'");
    target.rlAlready = finder.castView(view, R.id.rl_already, "field 'rlAlready'");
    // ballRectangleView and loadStateLayout form the loading indicator that ViewUtils shows and
    // hides around each bonus load.
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'ballRectangleView'");
    target.ballRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'ballRectangleView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'loadStateLayout'");
    target.loadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'loadStateLayout'");
    // slContent stays as the layout sets it until the first successful load makes it visible.
    view = finder.findRequiredView(source, R.id.sl_content, "field 'slContent'");
    target.slContent = finder.castView(view, R.id.sl_content, "field 'slContent'");
  }

  /**
   * Sets every field bound above back to null, so any use of them after unbind sees null; the
   * click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.llBonusYesterdayCredits = null;
    target.llBonusYesterdayCav = null;
    target.tvRemark = null;
    target.btnActivate = null;
    target.rlBonusNotYet = null;
    target.tvBonusYesterdayCredits = null;
    target.tvBonusYesterdayCav = null;
    target.tvRules = null;
    target.textView3 = null;
    target.rlAddReleaseRules = null;
    target.tvUse = null;
    target.rlAddUseRules = null;
    target.activityBonus = null;
    target.rvBonusGetRules = null;
    target.rvBonusUseRules = null;
    target.rlAlready = null;
    target.ballRectangleView = null;
    target.loadStateLayout = null;
    target.slContent = null;
  }
}
