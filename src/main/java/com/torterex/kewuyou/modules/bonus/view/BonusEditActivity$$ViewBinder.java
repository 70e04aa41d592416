/*
 * ButterKnife view binder for BonusEditActivity: bind finds the two parameter EditTexts and the
 * rule-name TextView in source by id, casts each one to its field type and stores it on the
 * target, and unbind sets the same three fields back to null.
 */
package com.torterex.kewuyou.modules.bonus.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class BonusEditActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.bonus.view.BonusEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so every id
    // here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.et_param1, "field 'etParam1'");
    target.etParam1 = finder.castView(view, R.id.et_param1, "field 'etParam1'");
    view = finder.findRequiredView(source, R.id.et_param2, "field 'etParam2'");
    target.etParam2 = finder.castView(view, R.id.et_param2, "field 'etParam2'");
    view = finder.findRequiredView(source, R.id.tv_bonus_rule_name, "field 'tvBonusRuleName'");
    target.tvBonusRuleName = finder.castView(view, R.id.tv_bonus_rule_name, "field 'tvBonusRuleName'");
  }

  @Override public void unbind(T target) {
    target.etParam1 = null;
    target.etParam2 = null;
    target.tvBonusRuleName = null;
  }
}
