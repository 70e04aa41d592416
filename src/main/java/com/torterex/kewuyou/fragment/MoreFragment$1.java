package com.torterex.kewuyou.fragment;

import android.view.View;

class MoreFragment$1
  implements View.OnClickListener
{
  final MoreFragment fragment;

  MoreFragment$1(MoreFragment paramMoreFragment)
  {
    this.fragment = paramMoreFragment;
  }

  /**
   * Shows the loading state again and refetches the functions.
   */
  @Override
  public void onClick(View paramView)
  {
    this.fragment.emptyLayout.setErrorType(2);
    this.fragment.refresh();
  }
}
