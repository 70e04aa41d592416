/*
 * Runs one keyword search over all orders and lists the matches, with an EmptyLayout covering the
 * list while it is loading, empty or failed. setupViews creates the handler, puts the layout into
 * its loading state and sends the request. onTask forwards the finished task through the handler
 * to handleMessage, which chooses the layout state and, for a non-empty result, binds a new
 * OrderAdapter. onDestroyView saves the layout state, and setupViews applies it again when the
 * view is rebuilt.
 */
package com.torterex.kewuyou.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torterex.kewuyou.adapter.OrderAdapter;
import com.torterex.kewuyou.base.BaseFragment;
import com.torterex.kewuyou.base.BaseFragment.MyHandler;
import com.torterex.kewuyou.model.Order;
import com.torterex.kewuyou.task.GetOrderListTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.EmptyLayout;

import java.util.ArrayList;

public class OrderSearchFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	public static String KEYWORD_ARG_KEY = "keyword";
	private String keyword;

	EmptyLayout emptyLayout;
	ListView listView;

	private OrderAdapter adapter;
	public MyHandler handler;

	/**
	 * A fresh adapter is built for each result, so a repeated search replaces the previous list
	 * instead of adding to it.
	 */
	private void showOrders(ArrayList<Order> orders) {
		adapter = new OrderAdapter();
		adapter.setItems(orders);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	public static OrderSearchFragment newInstance(String keyworkd) {
		OrderSearchFragment f = new OrderSearchFragment();
		Bundle bdl = new Bundle();
		bdl.putString(KEYWORD_ARG_KEY, keyworkd);
		f.setArguments(bdl);
		return f;
	}

	final void reload() {
		requestOrders();
	}
	
	/**
	 * Only the first page of up to 100 orders is requested, under the status "全部" and the keyword
	 * from the arguments; no later pages are fetched.
	 */
	private void requestOrders() {
		GetOrderListTask task = new GetOrderListTask(this);
		// onTask copies tag 65 into msg.what, and it is the only tag handleMessage acts on.
		task.what = 65;
		GetOrderListTask.GetOrderListParams input = new GetOrderListTask.GetOrderListParams();
		input.status = "全部";
		input.page = "1";
		input.pageSize = "100";
		input.keyword = keyword;
		task.input = input;
		task.submit();
	}

	@Override
	public void setupViews(View root, Bundle savedInstanceState) {
		// The handler must exist before reload, because onTask posts every finished task through
		// it.
		handler = new MyHandler<>(this);

		emptyLayout
				.setOnLayoutClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
						reload();
					}
				});

		emptyLayout.setNoDataContent(2131165373);

		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		reload();
		
		// The saved state is applied after the request is sent, so a rebuilt view shows its
		// earlier state (for example NODATA) instead of the loading state until the new reply
		// arrives.
		if (savedErrorState != -1) {
			emptyLayout.setErrorType(savedErrorState);
		}
	}

	@Override
	public void handleMessage(BaseFragment activity, Message msg) {
		super.handleMessage(activity, msg);
		// A null or empty list gives NODATA. A non-empty list gives HIDE_LAYOUT and a new adapter. On
		// failure, error code 3 maps to NETWORK_ERROR and code 1 maps to NODATA. Any other code keeps
		// the current state. Every failure shows a toast.
		if (msg.what == 65) {
			Task task = (Task) msg.obj;
			ArrayList<Order> orders;
			if (task.success) {
				orders = (ArrayList<Order>) task.result;
				if (orders == null || orders.size() <= 0) {
					emptyLayout.setErrorType(EmptyLayout.NODATA);
				} else {
					emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
					showOrders(orders);
				}
			} else {
				if (task.errorCode == 3) {
					emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				} else if (task.errorCode == 1) {
					emptyLayout.setErrorType(EmptyLayout.NODATA);
				}
				Toast.makeText(getActivity(), task.errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onTask(Task task) {
		Message msg = new Message();
		msg.what = task.what;
		msg.obj = task;
		// Each result reaches handleMessage through the handler, carrying its what tag and the
		// task itself in obj.
		handler.sendMessage(msg);
	}

	@Override
	public int getLayoutId() {
		return 2130968674;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			keyword = getArguments().getString(KEYWORD_ARG_KEY);
	}
	
	/**
	 * -1 means no state has been saved yet; the field belongs to the fragment, so it outlives the
	 * destroyed view.
	 */
	public int savedErrorState = -1;

	@Override
	public void onDestroyView() {
		savedErrorState = emptyLayout.getErrorState();
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click listener is set only in showOrders, so taps can arrive only after a non-empty
		// result has created the adapter.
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
