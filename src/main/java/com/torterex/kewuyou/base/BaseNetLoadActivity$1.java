package com.torterex.kewuyou.base;

import android.view.View;

class BaseNetLoadActivity$1 implements View.OnClickListener {
  final BaseNetLoadActivity activity;

  BaseNetLoadActivity$1(BaseNetLoadActivity paramBaseNetLoadActivity) {
    this.activity = paramBaseNetLoadActivity;
  }

  @Override
  public void onClick(View v) {
    // Sets the same state as the initial load, then reloads.
    activity.emptyLayout.setErrorType(2);
    activity.loadData();
  }
}
