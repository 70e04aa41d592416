package com.torterex.kewuyou.base;

import android.os.Message;

public class BaseFragment$MyHandler<T> extends WeakReferenceHandler<T> {

  public BaseFragment$MyHandler(T reference) {
    super(reference);
  }

  @Override
  protected void onMessage(T reference, Message msg) {
    // The reference must be a BaseFragment, or this cast throws ClassCastException.
    BaseFragment fragment = (BaseFragment) reference;
    fragment.handleMessage(fragment, msg);
  }
}
