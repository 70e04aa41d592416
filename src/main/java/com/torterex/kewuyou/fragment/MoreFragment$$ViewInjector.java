package com.torterex.kewuyou.fragment;

import android.widget.GridView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.widget.EmptyLayout;

/**
 * Binds the grid and the empty layout. Both are required, so inject fails if either view is
 * missing.
 */
public class MoreFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder paramFinder, MoreFragment paramMoreFragment, Object paramObject)
	{
		paramMoreFragment.gridView = ((GridView)paramFinder.findRequiredView(paramObject, 2131624387, "field 'functionGrid'"));
		paramMoreFragment.emptyLayout = ((EmptyLayout)paramFinder.findRequiredView(paramObject, 2131624386, "field 'emptyLayout'"));
	}

	/**
	 * Clears both view references.
	 */
	public static void reset(MoreFragment paramMoreFragment)
	{
		paramMoreFragment.gridView = null;
		paramMoreFragment.emptyLayout = null;
	}
}
