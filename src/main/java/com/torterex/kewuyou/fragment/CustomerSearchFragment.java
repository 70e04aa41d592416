/*
 * Searches customers for the keyword in the fragment's arguments and shows the results in a list,
 * with an EmptyLayout covering loading, error and empty states. A search submits
 * SearchCustomerTask with code 67. onTask wraps the finished task in a Message for handler, and
 * handleMessage turns its result into a layout state and a new adapter. Tapping a customer opens
 * the chat screen, and for notification rows it also deletes that customer's Notify records and
 * broadcasts two refresh actions. The retry listener and setupViews both start a search by calling
 * refresh.
 */
package com.torterex.kewuyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.activity.CustomerChatActivity;
import com.torterex.kewuyou.adapter.CustomerAdapter;
import com.torterex.kewuyou.base.BaseFragment;
import com.torterex.kewuyou.model.Customer;
import com.torterex.kewuyou.model.Notify;
import com.torterex.kewuyou.task.SearchCustomerTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.widget.EmptyLayout;

import java.util.ArrayList;

public class CustomerSearchFragment
		extends BaseFragment
		implements AdapterView.OnItemClickListener
{
	/**
	 * Set only in showCustomers, together with the list's click listener, so onItemClick can run
	 * only after this is non-null.
	 */
	private CustomerAdapter adapter;
	EmptyLayout emptyLayout;
	/**
	 * Shared argument key: newInstance writes the keyword under it and onCreate reads it back.
	 */
	public static String keywordKey = "keyword";
	private String keyword;
	public BaseFragment.MyHandler handler;
	ListView listView;
	/**
	 * -1 means no saved state; onDestroyView stores the layout state here so a rebuilt view can
	 * restore it in setupViews.
	 */
	public int savedErrorType = -1;

	/**
	 * Builds a fresh adapter for every successful search instead of updating the old one, and
	 * attaches the click listener only now that there are rows to tap.
	 */
	private void showCustomers(ArrayList<Customer> paramArrayList)
	{
		adapter = new CustomerAdapter(false);
		adapter.setItems(paramArrayList);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Passes the keyword through fragment arguments, which Android keeps when the fragment is
	 * recreated, rather than through a field.
	 */
	public static CustomerSearchFragment newInstance(String paramString)
	{
		CustomerSearchFragment localCustomerSearchFragment = new CustomerSearchFragment();
		Bundle localBundle = new Bundle();
		localBundle.putString(keywordKey, paramString);
		localCustomerSearchFragment.setArguments(localBundle);
		return localCustomerSearchFragment;
	}

	final void refresh(){
		searchCustomers();
	}

	private void searchCustomers(){
		SearchCustomerTask localSearchCustomerTask = new SearchCustomerTask(this);
		// 67 is the code handleMessage matches to recognise this search's result; keyword stays
		// null if the fragment was created without arguments.
		localSearchCustomerTask.what = 67;
		SearchCustomerTask.SearchCustomerParams localSearchCustomerParams = new SearchCustomerTask.SearchCustomerParams();
		localSearchCustomerParams.keyword = keyword;
		localSearchCustomerTask.input = localSearchCustomerParams;
		localSearchCustomerTask.submit();
	}

	@Override
	public void setupViews(View paramView, Bundle paramBundle)
	{
		// The handler must exist before refresh, because onTask posts every finished task through
		// it.
		handler = new BaseFragment.MyHandler<>(this);
		emptyLayout.setOnLayoutClickListener(new RetryClickListener(this));
		emptyLayout.setNoDataContent(R.string.hint_no_customer);
		// The view starts in the loading state and the search is submitted; a state saved from an
		// earlier view then replaces that loading state.
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		refresh();
		if (savedErrorType != -1)
			emptyLayout.setErrorType(savedErrorType);
	}

	@Override
	public void handleMessage(BaseFragment paramBaseFragment, Message paramMessage)
	{
		// The base handling runs first for every message; only code 67 is handled here.
		super.handleMessage(paramBaseFragment, paramMessage);
		if (paramMessage.what == 67){
			Task task = (Task)paramMessage.obj;
			if (task.success){
				ArrayList items = (ArrayList)task.result;
				// A null or empty result shows the no-data hint instead of an empty list.
				if ((items == null) || (items.size() <= 0))
					emptyLayout.setErrorType(EmptyLayout.NODATA);
				else{
					emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
					showCustomers(items);
				}
			}
			else{
				// errorCode 3 maps to the network error state and 1 to no data; any other code
				// leaves the layout as it was, and every failure shows the task's message as a
				// toast.
				if (task.errorCode == 3) {
					emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				} else if (task.errorCode == 1) {
					emptyLayout.setErrorType(EmptyLayout.NODATA);
				}
				Toast.makeText(getActivity(), task.errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onTask(Task paramTask){
		// Copies the task's code into what, so handleMessage can tell searches apart from other
		// tasks, and sends the task itself as obj.
		Message localMessage = new Message();
		localMessage.what = paramTask.what;
		localMessage.obj = paramTask;
		handler.sendMessage(localMessage);
	}

	@Override
	public int getLayoutId(){
		return R.layout.fragment_customer_list;
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		if (getArguments() != null)
			keyword = getArguments().getString(keywordKey);
	}

	@Override
	public void onDestroyView()
	{
		// The layout state is read before super.onDestroyView runs, while emptyLayout still refers
		// to the current view.
		savedErrorType = emptyLayout.getErrorState();
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong){
		// A null customer for the tapped position leaves the click without effect.
		Customer customer = adapter.getCustomer(paramInt);
		if (customer == null) {
			return;
		}
		Intent localIntent = new Intent(getActivity(), CustomerChatActivity.class);
		localIntent.putExtra("EXTRA_DATA", customer);
		startActivity(localIntent);
		// items of type 1 carry notifications: clear them and let the lists and tabs refresh
		if (((Integer)paramView.getTag(R.id.list_item_type)).intValue() == 1){
			// Deletes every stored Notify row whose CustomerId equals this customer's id, through
			// ActiveAndroid's query builder.
			new Delete().from(Notify.class).where("CustomerId = ?", customer.customerId).execute();
			Intent localIntent2 = new Intent();
			localIntent2.setAction("com.torterex.kewuyou.action.CUSTOMER_REFRESH");
			getActivity().sendBroadcast(localIntent2);
			Intent localIntent3 = new Intent();
			localIntent3.setAction("com.torterex.kewuyou.action.TAB_NOTIFY");
			getActivity().sendBroadcast(localIntent3);
		}
	}

	/**
	 * Static nested listener holding an explicit fragment reference; a tap on the empty layout
	 * shows loading again and repeats the search.
	 */
	static class RetryClickListener
		implements View.OnClickListener
	{
		final CustomerSearchFragment fragment;

		RetryClickListener(CustomerSearchFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onClick(View paramView)
		{
			this.fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			this.fragment.refresh();
		}
	}
}
