package com.torterex.kewuyou.fragment;

import android.view.View;

class CustomerSearchFragment$1
  implements View.OnClickListener
{
  final CustomerSearchFragment fragment;

  CustomerSearchFragment$1(CustomerSearchFragment paramCustomerSearchFragment)
  {
    this.fragment = paramCustomerSearchFragment;
  }

  /**
   * Shows the loading state again and reruns the same keyword search.
   */
  @Override
  public void onClick(View paramView)
  {
    this.fragment.emptyLayout.setErrorType(2);
    this.fragment.refresh();
  }
}
