package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Binds the avatar, name, content and time views by id; reset nulls them all so no view is held
 * afterwards.
 */
public class EvaluationListAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final EvaluationListAdapter$ViewHolder target, Object source) {
    View view;
    view = finder.a(source, 2131624508, "field 'customer_face'");
    target.avatar = (ImageView) view;
    view = finder.a(source, 2131624510, "field 'customer_name'");
    target.customerName = (TextView) view;
    view = finder.a(source, 2131624539, "field 'evaluation_content'");
    target.content = (TextView) view;
    view = finder.a(source, 2131624540, "field 'evaluation_time'");
    target.time = (TextView) view;
  }

  public static void reset(EvaluationListAdapter$ViewHolder target) {
    target.avatar = null;
    target.customerName = null;
    target.content = null;
    target.time = null;
  }
}
