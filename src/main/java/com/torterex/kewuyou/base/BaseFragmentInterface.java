/*
 * Declares the hook a fragment uses to set up its inflated views.
 */
package com.torterex.kewuyou.base;

import android.os.Bundle;
import android.view.View;

public abstract interface BaseFragmentInterface
{
  public abstract void setupViews(View root, Bundle savedInstanceState);
}
