package com.torterex.kewuyou.base;

import android.view.View;
import com.torterex.kewuyou.widget.EmptyLayout;

class BaseNetLoadActivity$1 implements View.OnClickListener {
  final BaseNetLoadActivity activity;

  BaseNetLoadActivity$1(BaseNetLoadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Sets the same state as the initial load, then reloads.
    activity.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    activity.loadData();
  }
}
