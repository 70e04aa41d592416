package com.torterex.kewuyou.component.jsBridge;

/**
 * This is the JavascriptBridge Java interface
 */
public interface WebViewJavascriptBridge {
	void send(String data);

	/**
	 * Like send(data), but responseCallback receives the reply string.
	 */
	void send(String data, CallBackFunction responseCallback);
}
