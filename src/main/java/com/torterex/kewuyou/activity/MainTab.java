/*
 * Defines the four main tabs, each pairing a title string resource, an icon drawable and the
 * fragment class the tab host creates. MainActivity also uses the title string as the tab's tag
 * for fragment lookups.
 */
package com.torterex.kewuyou.activity;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.fragment.CustomerListFragment;
import com.torterex.kewuyou.fragment.MoreFragment;
import com.torterex.kewuyou.fragment.OrderFragment;
import com.torterex.kewuyou.fragment.SurveyFragment;

/**
 * 主界面的4个tab
 */
public enum MainTab
{
	/**
	 * values() order sets the tab order; SURVEY must stay first because MainActivity opens tab 0
	 * and presets its tag to SURVEY.
	 */
	SURVEY(0,R.string.main_survey,R.drawable.tab_survey,SurveyFragment.class),
	CUSTOMER(1, R.string.main_customers,R.drawable.tab_customer,CustomerListFragment.class),
	ORDER(2, R.string.main_order,R.drawable.tab_order,OrderFragment.class),
	MORE(3, R.string.main_more ,R.drawable.tab_more,MoreFragment.class);

	private int titleRes;
	private int iconRes;
	private int index;
	private Class<?> fragmentClass;

	MainTab(int idx, int titleRes,int iconRes,Class<?> fragmentClass)
	{
		this.index = idx;
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.fragmentClass = fragmentClass;
	}

	public int getTitleRes()
	{
		return titleRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public Class<?> getFragmentClass() {
		return fragmentClass;
	}
}
