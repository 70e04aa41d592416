/*
 * Handles a data string, replying through the given CallBackFunction.
 */
package com.torterex.kewuyou.component.jsBridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
