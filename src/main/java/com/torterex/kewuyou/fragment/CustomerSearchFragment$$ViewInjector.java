/*
 * Binds the empty-state layout and the list view of a CustomerSearchFragment from its inflated
 * source through ButterKnife's Finder. reset clears both fields so the fragment keeps no views
 * once they are released.
 */
package com.torterex.kewuyou.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyLayout;

public class CustomerSearchFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, CustomerSearchFragment target, Object source)
	{
		// findRequiredView fails when the id is absent, and the quoted field name is what appears
		// in that failure message.
		target.emptyLayout = ((EmptyLayout)finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'"));
		target.listView = ((ListView)finder.findRequiredView(source, R.id.listview, "field 'mListView'"));
	}

	public static void reset(CustomerSearchFragment target)
	{
		target.emptyLayout = null;
		target.listView = null;
	}
}
