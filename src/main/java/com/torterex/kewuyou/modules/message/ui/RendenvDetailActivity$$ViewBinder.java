/*
 * Binds the six view fields of RendenvDetailActivity for ButterKnife. bind looks up each required
 * view by id in the source and casts it to the field's type; a missing view fails with the field
 * name in the message. unbind clears the same fields, so the activity holds no views after its
 * destroy.
 */
package com.torterex.kewuyou.modules.message.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class RendenvDetailActivity$$ViewBinder<T extends RendenvDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup before the cast.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind, which the activity calls in onDestroy.
    target.toolbar = null;
    target.avatar = null;
    target.title = null;
    target.content = null;
    target.price = null;
    target.info = null;
  }
}
