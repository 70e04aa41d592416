package com.torterex.kewuyou.fragment;

import android.view.View;

import com.torterex.kewuyou.widget.EmptyLayout;

class MoreFragment$1
  implements View.OnClickListener
{
  final MoreFragment fragment;

  MoreFragment$1(MoreFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Shows the loading state again and refetches the functions.
   */
  @Override
  public void onClick(View paramView)
  {
    this.fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    this.fragment.refresh();
  }
}
