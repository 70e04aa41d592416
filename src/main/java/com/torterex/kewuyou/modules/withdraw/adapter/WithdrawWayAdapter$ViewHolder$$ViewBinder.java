/*
 * Attaches the name, subtitle and check mark views of a withdrawal-way row to its holder's fields
 * by resource id, throwing through findRequiredView if one is missing. unbind nulls all three.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class WithdrawWayAdapter$ViewHolder$$ViewBinder<T extends WithdrawWayAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitleTextView'");
    target.subTitleTextView = finder.castView(view, R.id.sub_title, "field 'subTitleTextView'");
    // check_mark is cast to the field's ImageView type, unlike the two TextViews above.
    view = finder.findRequiredView(source, R.id.check_mark, "field 'checkMark'");
    target.checkMark = finder.castView(view, R.id.check_mark, "field 'checkMark'");
  }

  @Override
  public void unbind(T target) {
    target.nameTextView = null;
    target.subTitleTextView = null;
    target.checkMark = null;
  }
}
