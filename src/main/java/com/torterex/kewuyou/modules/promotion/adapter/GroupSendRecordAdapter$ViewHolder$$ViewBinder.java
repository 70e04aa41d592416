/*
 * Generated ButterKnife binder for a GroupSendRecordAdapter row holder. It fills each of the
 * holder's eight view fields by finding the view with the matching id in the source, casting it to
 * the field's type and storing it, so the holder needs no lookups of its own. findRequiredView
 * fails with the quoted field name when an id is missing from the row layout, and castView fails
 * the same way if the view has the wrong type.
 */
package com.torterex.kewuyou.modules.promotion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.torterex.kewuyou.R;

public class GroupSendRecordAdapter$ViewHolder$$ViewBinder<T extends com.torterex.kewuyou.modules.promotion.adapter.GroupSendRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
    target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
    view = finder.findRequiredView(source, R.id.people_num, "field 'people_num'");
    target.people_num = finder.castView(view, R.id.people_num, "field 'people_num'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.expand_rl_remark, "field 'expand_rl_remark'");
    target.expand_rl_remark = finder.castView(view, R.id.expand_rl_remark, "field 'expand_rl_remark'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'll_status'");
    target.ll_status = finder.castView(view, R.id.ll_status, "field 'll_status'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.create_time = null;
    target.people_num = null;
    target.status = null;
    target.remark = null;
    target.expand_rl_remark = null;
    target.iv_arrow = null;
    target.ll_status = null;
  }
}
