/*
 * Wires a MessageListAdapter row's views into its ViewHolder: bind looks up each required id in
 * the item view and stores it in the matching field, and unbind clears those fields again.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class MessageListAdapter$ViewHolder$$ViewBinder<T extends MessageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.avatar, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentTextView'");
    target.contentTextView = finder.castView(view, R.id.content, "field 'contentTextView'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.time, "field 'timeTextView'");
    // The badge field is a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.badge, "field 'badgeView'");
    target.badgeView = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.avatarImageView = null;
    target.nameTextView = null;
    target.contentTextView = null;
    target.timeTextView = null;
    target.badgeView = null;
  }
}
