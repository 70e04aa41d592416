/*
 * Shows orders one page at a time, filtered by a status string supplied at creation, using the
 * paging and refresh handling of BaseListFragment. The status goes into the arguments Bundle under
 * "order_status" and is read into orderStatus in onCreate. It is then sent, with the current
 * pageNo and page size, each time the base class calls fetchData. Tapping an order opens a detail
 * screen, and a returned result with request code 1 and result code 1 refreshes the list.
 */
package com.torterex.kewuyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torterex.kewuyou.adapter.OrderAdapter;
import com.torterex.kewuyou.base.BaseListFragment;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.Order;
import com.torterex.kewuyou.task.GetOrderListTask;
import com.torterex.kewuyou.task.GetOrderListTask.GetOrderListParams;
import com.torterex.kewuyou.util.UIHelper;

public class OrderListFragment extends BaseListFragment<Order> {

	private String orderStatus;

	public static OrderListFragment newInstance(String status) {
		OrderListFragment list = new OrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("order_status", status);
		list.setArguments(bundle);
		return list;
	}

	@Override
	public void fetchData() {
		loadOrders();
	}

	private void loadOrders() {
		GetOrderListTask task = new GetOrderListTask(this);
		// The what tag 5 travels with the task so its reply can be told apart from other tasks'
		// replies.
		task.what = 5;
		GetOrderListParams input = new GetOrderListTask.GetOrderListParams();
		input.status = orderStatus;
		// Page number and size are sent as decimal strings; for example, pageNo 2 becomes "2".
		input.page = "" + pageNo;
		input.pageSize = "" + getPageSize();
		task.input = input;
		task.submit();
	}

	@Override
	public int getNoDataContent() {
		return 2131165370;
	}

	@Override
	public ListBaseAdapter<Order> createAdapter() {
		return new OrderAdapter();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments orderStatus stays null and the request carries a null status.
		if (getArguments() != null)
			orderStatus = getArguments().getString("order_status");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1
				&& resultCode == 1) {
			refreshLayout.refresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		Order order = adapter.getItemAt(position);
		if (order != null) {
			// order numbers starting with 'd' open a separate detail screen
			if ('d' == order.orderNo.charAt(0)) {
				UIHelper.showOrderDetail(getActivity(), order.getId());
			} else {
				UIHelper.showOrderDetailForResult(getActivity(), this, order.getId());
			}
		}
	}
}
