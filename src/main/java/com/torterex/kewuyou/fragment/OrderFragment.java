/*
 * Shows a paged sticky list of orders, filtered by pay method, under a header with animated totals
 * for today and for the month. The normal paged load uses code 5: the base class fills the list
 * and this class sets both totals from the first order. Picking a day or a month sends a one-page
 * load with code 129, which this class handles fully: totals, adapter state and rows. The picker
 * listeners write the chosen date into the header labels, and onPrepareRefresh and resetFilter put
 * the default labels back. The opened flags only choose which arrow icon the header shows.
 */
package com.torterex.kewuyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.OrderAdapter2;
import com.torterex.kewuyou.base.BaseFragment;
import com.torterex.kewuyou.base.BaseStickyListFragment;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.Order;
import com.torterex.kewuyou.task.GetOrderListTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.EmptyLayout;
import com.torterex.kewuyou.widget.datePicker.DatePickerView;
import com.torterex.kewuyou.widget.datePicker.MonthPickerView;
import com.torterex.kewuyou.widget.riseNumber.RiseNumberTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment
		extends BaseStickyListFragment<Order>
		implements View.OnClickListener
{
	ImageView dayPickerIcon;
	/**
	 * Toggled by onClick and cleared by the listener when a date is picked or the picker closes;
	 * it picks the up or down arrow.
	 */
	boolean dayPickerOpened = false;
	ImageView monthPickerIcon;
	boolean monthPickerOpened = false;
	TextView monthLabel;
	private RiseNumberTextView monthTotal;
	private String payMethod;
	TextView todayLabel;
	private RiseNumberTextView todayTotal;

	/**
	 * Code 5 load for the current pay method and the page field, both sent as strings.
	 */
	private void loadOrders(){
		GetOrderListTask localGetOrderListTask = new GetOrderListTask(this);
		localGetOrderListTask.what = 5;
		GetOrderListTask.GetOrderListParams localGetOrderListParams = new GetOrderListTask.GetOrderListParams();
		localGetOrderListParams.payMethod = payMethod;
		localGetOrderListParams.page = ("" + page);
		localGetOrderListParams.pageSize = ("" + getPageSize());
		localGetOrderListTask.input = localGetOrderListParams;
		localGetOrderListTask.submit();
	}

	/**
	 * Sends only the date and always page "1", so a day or month filter shows the first page and
	 * does not pass payMethod.
	 */
	final void loadOrdersByDate(String paramString){
		GetOrderListTask localGetOrderListTask = new GetOrderListTask(this);
		localGetOrderListTask.what = 129;
		GetOrderListTask.GetOrderListParams localGetOrderListParams = new GetOrderListTask.GetOrderListParams();
		localGetOrderListParams.dateTime = paramString;
		localGetOrderListParams.page = "1";
		localGetOrderListParams.pageSize = ("" + getPageSize());
		localGetOrderListTask.input = localGetOrderListParams;
		localGetOrderListTask.submit();
	}

	private void showDatePicker(){
		DatePickerView datePickerView = new DatePickerView(getActivity(), new DayPickerListener(this));
		// The picker offers years 1900 to 2100.
		datePickerView.setYearRange(1900, 2100);
		datePickerView.show();
	}

	private void showMonthPicker(){
		MonthPickerView datePickerView = new MonthPickerView(getActivity(), new MonthPickerListener(this));
		datePickerView.setYearRange(1900, 2100);
		datePickerView.show();
	}

	@Override
	public void setupViews(View paramView, Bundle paramBundle)
	{
		// Builds the statistics header by hand and wires both picker areas to onClick.
		LayoutInflater localLayoutInflater = getLayoutInflater(paramBundle);
		View statsHeaderView = localLayoutInflater.inflate(R.layout.layout_orders_stats, null);
		todayTotal = ((RiseNumberTextView)statsHeaderView.findViewById(R.id.orders_statistics_today_total_money));
		monthTotal = ((RiseNumberTextView)statsHeaderView.findViewById(R.id.orders_statistics_month_total_money));
		LinearLayout datePickerLayout = (LinearLayout)statsHeaderView.findViewById(R.id.header_orders_datepicker);
		LinearLayout monthPickerLayout = (LinearLayout)statsHeaderView.findViewById(R.id.header_orders_monthpicker);
		dayPickerIcon = ((ImageView)statsHeaderView.findViewById(R.id.header_orders_datepicker_icon));
		monthPickerIcon = ((ImageView)statsHeaderView.findViewById(R.id.header_orders_monthpicker_icon));
		todayLabel = ((TextView)statsHeaderView.findViewById(R.id.header_orders_datepicker_textview));
		monthLabel = ((TextView)statsHeaderView.findViewById(R.id.header_orders_monthpicker_textview));
		datePickerLayout.setOnClickListener(this);
		monthPickerLayout.setOnClickListener(this);
		// The header is added before super.setupViews runs, so the base setup finds it already on
		// the list; this header shifts list positions by one (see onItemClick).
		stickyList.addHeaderView(statsHeaderView);
		super.setupViews(paramView, paramBundle);
	}

	@Override
	public void handleMessage(BaseFragment paramBaseFragment, Message paramMessage)
	{
		// Code 5 goes to the base class for the list itself; the totals come from the first
		// order's todayAmount and monthAmount strings, so "12.5" animates to 12.5.
		if (paramMessage.what == 5){
			super.handleMessage(paramBaseFragment, paramMessage);
			task = (Task)paramMessage.obj;
			if (task.success){
				List items = (List)task.result;
				if ((items != null) && (items.size() > 0)){
					Order orders = (Order)items.get(0);
					if (task.success){
						todayTotal.withNumber(Float.valueOf(orders.todayAmount).floatValue()).start();
						monthTotal.withNumber(Float.valueOf(orders.monthAmount).floatValue()).start();
					}
				}
			}
		}
		else if (paramMessage.what == 129){
			// Closes the progress dialog that the picker listeners opened before sending code 129.
			dismissProgress();
			task = (Task)paramMessage.obj;
			if (task.success){
				ArrayList items = (ArrayList)task.result;
				if ((items != null) && (items.size() > 0)){
					Order orders = (Order)items.get(0);
					if (task.success){
						todayTotal.withNumber(Float.valueOf(orders.todayAmount).floatValue()).start();
						monthTotal.withNumber(Float.valueOf(orders.monthAmount).floatValue()).start();
					}
				}else{
					// With no orders for the chosen date, both totals animate to 0.
					todayTotal.withNumber(0.0F).start();
					monthTotal.withNumber(0.0F).start();
				}
				if (adapter != null){
					if (items == null)
						items  = new ArrayList();
					adapter.setIdleTextRes(getNoDataContent());
					// The adapter state comes from the row count: 0 for none, 2 for fewer than a
					// page, 1 for a full page; with a page size of 20, 7 rows give 2 and 20 rows
					// give 1.
					int state = 0;
					if (items.size() == 0)
						state = 0;
					else if (items.size() < getPageSize()){
						state = 2;
						adapter.notifyDataSetChanged();
					}
					else
						state = 1;
					adapter.setState(state);
					// A null result was replaced by an empty list above, so handleData always
					// receives a list.
					handleData(items);
				}
			}else{
				Toast.makeText(getActivity(), task.errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Resets to the loading state, sets loadState to 0 and goes back to page 1 before loading with
	 * the new pay method.
	 */
	public void setPayMethod(String paramString){
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		loadState = 0;
		payMethod = paramString;
		page = 1;
		fetchData();
	}

	@Override
	public void onPrepareRefresh(){
		// Puts the default wording back on both labels, replacing any date a picker wrote there.
		monthLabel.setText("本月累计");
		todayLabel.setText("今日累计");
	}

	@Override
	public ListBaseAdapter<Order> createAdapter(){
		return new OrderAdapter2();
	}

	@Override
	public int getNoDataContent(){
		return R.string.hint_no_order;
	}

	@Override
	public void fetchData(){
		loadOrders();
	}

	@Override
	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent){
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Refreshes the list only when both the request code and the result code are 1.
		if ((paramInt1 == 1) && (paramInt2 == 1))
			refreshLayout.refresh();
	}

	@Override
	public void onClick(View paramView){
		// Each header area opens its picker and then flips its arrow icon and opened flag.
		switch (paramView.getId()){
		case R.id.header_orders_datepicker:
			showDatePicker();
			if (dayPickerOpened){
				dayPickerIcon.setImageResource(R.drawable.arrow_down);
				dayPickerOpened = false;
			}
			else
			{
				dayPickerIcon.setImageResource(R.drawable.arrow_up);
				dayPickerOpened = true;
				return;
			}
			break;
		case R.id.header_orders_monthpicker:
			showMonthPicker();
			if (monthPickerOpened){
				monthPickerIcon.setImageResource(R.drawable.arrow_down);
				monthPickerOpened = false;
			}
			else
			{
				monthPickerIcon.setImageResource(R.drawable.arrow_up);
				monthPickerOpened = true;
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		if (getArguments() != null)
			payMethod = getArguments().getString("order_paymethod");
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		super.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
		// position 0 is the statistics header
		if (paramInt == 0)
			return;
		// List position 1 is adapter item 0, because of the header; for example, position 3 reads
		// item 2.
		Order order = (Order)adapter.getItemAt(paramInt - 1);
		if (order == null)
			return;
		if ('d' == order.orderNo.charAt(0)){
			UIHelper.openScOrderDetail(getActivity(), order.getOrderId());
		}else{
			UIHelper.startOrderDetailForResult(getActivity(), this, order.getOrderId());
		}
	}

	/**
	 * Scrolls to the top, restores the default labels and reloads page 1 with the current pay
	 * method, dropping any date filter.
	 */
	public void resetFilter(){
		stickyList.setSelection(0);
		monthLabel.setText("本月累计");
		todayLabel.setText("今日累计");
		page = 1;
		fetchData();
	}

	/**
	 * After a day is picked, shows progress, loads that date, puts the day into the today label
	 * and resets the month label; closing the picker resets the arrow icon and the flag.
	 */
	static class DayPickerListener
		implements DatePickerView.DatePickerListener
	{
		final OrderFragment fragment;

		DayPickerListener(OrderFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onDateChanged(String paramString)
		{
		}

		@Override
		public void onDateSelected(String date)
		{
			this.fragment.showProgress(this.fragment.getActivity(), "加载中...");
			this.fragment.loadOrdersByDate(date);
			this.fragment.monthLabel.setText("本月累计");
			this.fragment.todayLabel.setText(date);
			this.fragment.dayPickerOpened = false;
		}

		@Override
		public void onDismiss()
		{
			this.fragment.dayPickerIcon.setImageResource(2130903059);
			this.fragment.dayPickerOpened = false;
		}
	}

	/**
	 * Same as the day listener, but the chosen month goes into the month label and the today label
	 * is reset.
	 */
	static class MonthPickerListener
		implements MonthPickerView.DatePickerListener
	{
		final OrderFragment fragment;

		MonthPickerListener(OrderFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onDateChanged(String paramString)
		{
		}

		@Override
		public void onDateSelected(String month)
		{
			this.fragment.showProgress(this.fragment.getActivity(), "加载中...");
			this.fragment.loadOrdersByDate(month);
			this.fragment.monthLabel.setText(month);
			this.fragment.todayLabel.setText("今日累计");
			this.fragment.monthPickerOpened = false;
		}

		@Override
		public void onDismiss()
		{
			this.fragment.monthPickerIcon.setImageResource(2130903059);
			this.fragment.monthPickerOpened = false;
		}
	}
}
