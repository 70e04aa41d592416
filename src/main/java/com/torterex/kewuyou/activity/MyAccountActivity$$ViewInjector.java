/*
 * Binds MyAccountActivity's view fields to the views found in source and clears them again. inject
 * runs the BaseNetLoadActivity binder first, so inherited fields are set before this class's own
 * fields. reset mirrors this: it clears the base fields first and then sets every field here back
 * to null.
 */
package com.torterex.kewuyou.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector;
import com.torterex.kewuyou.widget.AutoScrollTextView;
import com.torterex.kewuyou.widget.riseNumber.RiseNumberTextView;

public class MyAccountActivity$$ViewInjector {

    // 注入findViewById
    public static void inject(final ButterKnife.Finder finder, MyAccountActivity target, Object source) {
        BaseNetLoadActivity$$ViewInjector.inject(finder, target, source);
        // findRequiredView fails when the id is missing from source, and uses the quoted
        // description in its error. The cast must match the widget type in the layout.
        target.walletText = (RiseNumberTextView) finder.findRequiredView(source, R.id.tv_wallet, "field 'tv_wallet'");
        target.spreadText = (TextView) finder.findRequiredView(source, R.id.tv_spread, "field 'tv_spread'");
        target.withdrawButton = (Button) finder.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw'");
        target.tipLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_tip, "field 'll_tip'");
        target.tipView = (AutoScrollTextView) finder.findRequiredView(source, R.id.tipView, "field 'tipTextView'");
        target.spreadAwardLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_spread_award, "field 'rl_spread_award'");
        target.statementLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_statement, "field 'rl_statement'");
        target.bottomTipText = (TextView) finder.findRequiredView(source, R.id.bottom_tip, "field 'bottom_tip'");
    }

    // 取消注入
    public static void reset(MyAccountActivity target) {
        BaseNetLoadActivity$$ViewInjector.reset(target);
        // Setting the fields to null lets the views be released and makes any later use fail fast
        // instead of touching views from the old layout.
        target.walletText = null;
        target.spreadText = null;
        target.withdrawButton = null;
        target.tipLayout = null;
        target.tipView = null;
        target.spreadAwardLayout = null;
        target.statementLayout = null;
        target.bottomTipText = null;
    }
}
