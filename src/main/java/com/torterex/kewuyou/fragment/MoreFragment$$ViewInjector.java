/*
 * Binds the function grid and the empty-state layout of a MoreFragment through ButterKnife's
 * Finder. reset sets both fields back to null.
 */
package com.torterex.kewuyou.fragment;

import android.widget.GridView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.widget.EmptyLayout;

public class MoreFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, MoreFragment target, Object source)
	{
		target.gridView = ((GridView)finder.findRequiredView(source, 2131624387, "field 'functionGrid'"));
		target.emptyLayout = ((EmptyLayout)finder.findRequiredView(source, 2131624386, "field 'emptyLayout'"));
	}

	public static void reset(MoreFragment target)
	{
		target.gridView = null;
		target.emptyLayout = null;
	}
}
