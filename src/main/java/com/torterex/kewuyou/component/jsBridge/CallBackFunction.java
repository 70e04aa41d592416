/*
 * Single-method callback that receives a string result.
 */
package com.torterex.kewuyou.component.jsBridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
