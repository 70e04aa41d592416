package com.torterex.kewuyou.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.widget.EmptyLayout;

/**
 * Binds the view fields. findRequiredView fails when a view is missing, so both fields are
 * non-null after inject.
 */
public class CustomerSearchFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder paramFinder, CustomerSearchFragment paramCustomerSearchFragment, Object paramObject)
	{
		paramCustomerSearchFragment.emptyLayout = ((EmptyLayout)paramFinder.findRequiredView(paramObject, 2131624115, "field 'mEmptyLayout'"));
		paramCustomerSearchFragment.listView = ((ListView)paramFinder.findRequiredView(paramObject, 2131624396, "field 'mListView'"));
	}

	/**
	 * Drops the view references so the fragment no longer holds them once the view is gone.
	 */
	public static void reset(CustomerSearchFragment paramCustomerSearchFragment)
	{
		paramCustomerSearchFragment.emptyLayout = null;
		paramCustomerSearchFragment.listView = null;
	}
}
