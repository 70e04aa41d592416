package com.torterex.kewuyou.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds its target weakly, so queued messages don't keep it alive; messages that arrive after it
 * is collected are dropped.
 */
public abstract class WeakReferenceHandler<T> extends Handler {

	protected WeakReference<T> reference;

	public WeakReferenceHandler(T resource) {
		reference = new WeakReference<T>(resource);
	}

	protected abstract void onMessage(T t, Message msg);

	@Override
	public void handleMessage(Message msg) {
		if (reference.get() != null) {
			onMessage(reference.get(), msg);
		}
	}
}
