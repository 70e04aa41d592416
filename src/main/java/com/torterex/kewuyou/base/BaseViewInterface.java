package com.torterex.kewuyou.base;

/**
 * initViews is called from BaseToolBarActivity.onCreate after view fields are bound.
 */
public interface BaseViewInterface {

	/**
	 * View initialization.
	 */

	public void initViews();
}
