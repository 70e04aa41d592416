/*
 * Connects CateSettingActivity's view fields to its layout: bind looks up five view ids in source
 * and assigns each view, cast to the field's type, to its field, and unbind sets the same fields
 * back to null, so they hold views only between the two calls.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class CateSettingActivity$$ViewBinder<T extends CateSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, naming the field in its message, so a layout
   * missing any of these views fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_cate, "field 'allCate'");
    target.allCate = finder.castView(view, R.id.all_cate, "field 'allCate'");
    view = finder.findRequiredView(source, R.id.part_cate, "field 'partCate'");
    target.partCate = finder.castView(view, R.id.part_cate, "field 'partCate'");
    view = finder.findRequiredView(source, R.id.cate_group, "field 'cateGroup'");
    target.cateGroup = finder.castView(view, R.id.cate_group, "field 'cateGroup'");
    view = finder.findRequiredView(source, R.id.cate_tip, "field 'cateTip'");
    target.cateTip = finder.castView(view, R.id.cate_tip, "field 'cateTip'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.allCate = null;
    target.partCate = null;
    target.cateGroup = null;
    target.cateTip = null;
    target.recyclerView = null;
  }
}
