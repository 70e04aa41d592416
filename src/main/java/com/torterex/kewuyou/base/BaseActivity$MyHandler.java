package com.torterex.kewuyou.base;

import android.os.Message;

public class BaseActivity$MyHandler<T> extends WeakReferenceHandler<T> {

  public BaseActivity$MyHandler(T reference) {
    super(reference);
  }

  @Override
  protected void onMessage(T reference, Message msg) {
    // The reference must be a BaseActivity, or this cast throws ClassCastException.
    BaseActivity activity = (BaseActivity) reference;
    activity.handleMessage(activity, msg);
  }
}
