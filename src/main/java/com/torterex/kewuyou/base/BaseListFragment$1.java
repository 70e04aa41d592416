package com.torterex.kewuyou.base;

import android.view.View;

class BaseListFragment$1 implements View.OnClickListener {
  final BaseListFragment listFragment;

  BaseListFragment$1(BaseListFragment paramBaseListFragment) {
    this.listFragment = paramBaseListFragment;
  }

  @Override
  public void onClick(View v) {
    // Retry from the empty layout restarts at page 1.
    listFragment.pageNo = 1;
    listFragment.loadState = 0;
    listFragment.mEmptyLayout.setErrorType(2);
    listFragment.fetchData();
  }
}
