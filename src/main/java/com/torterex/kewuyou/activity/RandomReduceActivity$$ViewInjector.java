/*
 * Binds and clears RandomReduceActivity's switch view for ButterKnife, running the base activity's
 * injector first so inherited fields are handled too.
 */
package com.torterex.kewuyou.activity;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector;
import com.torterex.switchbutton.SwitchButton;

public class RandomReduceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torterex.kewuyou.activity.RandomReduceActivity target, Object source) {
    BaseNetLoadActivity$$ViewInjector.inject(finder, target, source);
    // findRequiredView throws when switch_button is missing, and the quoted text only names the
    // field in that error.
    target.switchButton = (SwitchButton) finder.findRequiredView(source, R.id.switch_button, "field 'switchButton'");
  }

  public static void reset(com.torterex.kewuyou.activity.RandomReduceActivity target) {
    BaseNetLoadActivity$$ViewInjector.reset(target);
    target.switchButton = null;
  }
}
