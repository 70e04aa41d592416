package com.torterex.kewuyou.fragment;

import android.view.View;

import com.torterex.kewuyou.widget.EmptyLayout;

class CustomerSearchFragment$1
  implements View.OnClickListener
{
  final CustomerSearchFragment fragment;

  CustomerSearchFragment$1(CustomerSearchFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Shows the loading state again and reruns the same keyword search.
   */
  @Override
  public void onClick(View paramView)
  {
    this.fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    this.fragment.refresh();
  }
}
