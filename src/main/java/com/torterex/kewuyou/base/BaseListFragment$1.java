package com.torterex.kewuyou.base;

import android.view.View;
import com.torterex.kewuyou.widget.EmptyLayout;

class BaseListFragment$1 implements View.OnClickListener {
  final BaseListFragment listFragment;

  BaseListFragment$1(BaseListFragment listFragment) {
    this.listFragment = listFragment;
  }

  @Override
  public void onClick(View v) {
    // Retry from the empty layout restarts at page 1.
    listFragment.pageNo = 1;
    listFragment.loadState = 0;
    listFragment.mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    listFragment.fetchData();
  }
}
