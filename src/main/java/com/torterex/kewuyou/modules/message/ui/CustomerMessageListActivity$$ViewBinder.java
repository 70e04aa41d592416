/*
 * Connects CustomerMessageListActivity's views to its fields and its click methods when
 * ButterKnife binds the activity, and clears the fields when it unbinds. bind looks up each view
 * by id. Each button gets a DebouncingOnClickListener, which ignores further clicks on bound views
 * until it re-enables itself on the main thread, so a fast double tap does not call send twice.
 */
package com.torterex.kewuyou.modules.message.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * Binds the message list, its pull-to-refresh container and the input field, and routes the send,
 * coupon and red-envelope buttons to their methods.
 */
public class CustomerMessageListActivity$$ViewBinder<T extends CustomerMessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, and the error message names the field,
    // so a layout change that drops one of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'mMessageEdit'");
    target.mMessageEdit = finder.castView(view, R.id.et_message, "field 'mMessageEdit'");
    view = finder.findRequiredView(source, R.id.btn_send, "method 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_coupon, "method 'selectCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_redenv, "method 'sendRendenv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendRendenv();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mMessageEdit = null;
  }
}
