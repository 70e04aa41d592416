/*
 * Lists one customer's past orders page by page, with the customer id passed in the arguments.
 * fetchData submits GetHistoryOrderTask with code 48, and BaseListFragment fills the list. Tapping
 * an order opens one of two detail screens, chosen by the first letter of its order number.
 */
package com.torterex.kewuyou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.OrderAdapter;
import com.torterex.kewuyou.base.BaseListFragment;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.Order;
import com.torterex.kewuyou.task.GetHistoryOrderTask;
import com.torterex.kewuyou.util.UIHelper;

public class HistoryOrderFragment
		extends BaseListFragment<Order>
{
	private String customerId;

	/**
	 * Sends the customer id, the current pageNo and getPageSize() as strings; code 48 tags the
	 * result message.
	 */
	private void loadOrders(){
		GetHistoryOrderTask localGetHistoryOrderTask = new GetHistoryOrderTask(this);
		localGetHistoryOrderTask.what = 48;
		GetHistoryOrderTask.GetHistoryOrderTaskParams localGetHistoryOrderTaskParams = new GetHistoryOrderTask.GetHistoryOrderTaskParams();
		localGetHistoryOrderTaskParams.customerId = customerId;
		localGetHistoryOrderTaskParams.pageSize = ("" + getPageSize());
		localGetHistoryOrderTaskParams.page = ("" + pageNo);
		localGetHistoryOrderTask.input = localGetHistoryOrderTaskParams;
		localGetHistoryOrderTask.submit();
	}

	/**
	 * Stores the customer id under customer_id, the key onCreate reads back.
	 */
	public static HistoryOrderFragment newInstance(String paramString){
		HistoryOrderFragment localHistoryOrderFragment = new HistoryOrderFragment();
		Bundle localBundle = new Bundle();
		localBundle.putString("customer_id", paramString);
		localHistoryOrderFragment.setArguments(localBundle);
		return localHistoryOrderFragment;
	}

	@Override
	public ListBaseAdapter<Order> createAdapter(){
		return new OrderAdapter();
	}

	@Override
	public int getNoDataContent(){
		return R.string.hint_no_customer_order;
	}

	@Override
	public void fetchData(){
		loadOrders();
	}

	@Override
	public void onCreate(Bundle paramBundle){
		super.onCreate(paramBundle);
		if (getArguments() != null)
			customerId = getArguments().getString("customer_id");
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong){
		super.onItemClick(paramAdapterView, paramView, paramInt, paramLong);

		// The base click handling runs first; a null item at that position is ignored.
		Order order = (Order)adapter.getItemAt(paramInt);
		if (order == null)
			return;
		// Order numbers starting with 'd' open a separate detail screen; all others start the
		// detail screen for a result, with this fragment receiving it.
		if ('d' == order.orderNo.charAt(0)){
			UIHelper.openScOrderDetail(getActivity(), order.getOrderId());
		}else{
			UIHelper.startOrderDetailForResult(getActivity(), this, order.getOrderId());
		}
	}
}
