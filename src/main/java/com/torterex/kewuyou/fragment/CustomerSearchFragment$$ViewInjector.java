package com.torterex.kewuyou.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyLayout;

/**
 * Binds the view fields. findRequiredView fails when a view is missing, so both fields are
 * non-null after inject.
 */
public class CustomerSearchFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder paramFinder, CustomerSearchFragment paramCustomerSearchFragment, Object paramObject)
	{
		paramCustomerSearchFragment.emptyLayout = ((EmptyLayout)paramFinder.findRequiredView(paramObject, R.id.empty_layout, "field 'mEmptyLayout'"));
		paramCustomerSearchFragment.listView = ((ListView)paramFinder.findRequiredView(paramObject, R.id.listview, "field 'mListView'"));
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
