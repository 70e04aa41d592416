/*
 * Shows the customer list with pull-to-refresh, paging when scrolled to the bottom, and a sort
 * bar. CustomerListResource does the loading and reports back through the Listener callbacks,
 * which update CustomerListAdapter and the refresh state. The adapter is wrapped in a
 * LoadMoreAdapter. The total count goes to the host activity through MainToolBarContentListener.
 * Views are bound in onViewCreated and wired in onActivityCreated, so the bound fields can be used
 * only between then and onDestroyView. Every load request reads the shared order and by fields, so
 * a sort change applies to the next load.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.retainedFragment.RetainDataFragment;
import com.torterex.kewuyou.modules.customer.ui.CustomerDetailActivity;
import com.torterex.kewuyou.modules.main.cache.CustomerListResource;
import com.torterex.kewuyou.modules.main.info.CustomerListData;
import com.torterex.kewuyou.modules.main.inter.MainToolBarContentListener;
import com.torterex.kewuyou.modules.main.inter.RefreshInterface;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.NoChangeAnimationItemAnimator;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;
import com.torterex.kewuyou.widget.SortView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

public class CustomerListFragment extends Fragment implements CustomerListResource.Listener,
		RefreshInterface {

	/**
	 * Prefixing the key with the class name keeps it from clashing with other keys in the retained
	 * data store.
	 */
	private static final String KEY_PREFIX = CustomerListFragment.class.getName() + ".";

	private static final String RETAIN_DATA_KEY_VIEW_STATE = KEY_PREFIX + "view_state";


	private CustomerListResource mCustomerListResource;

	private RetainDataFragment mRetainDataFragment;

	private CustomerListAdapter mCustomerListAdapter;

	private LoadMoreAdapter mAdapter;

	/**
	 * Set in onAttach, where the cast makes a host that doesn't implement the interface fail at
	 * attach time.
	 */
	private MainToolBarContentListener mMainToolBarContentListener;
	// 排序字段和排序方式（-降序 +升序）
	private String order = "1", by = "-";



	@Bind(R.id.ptrFrameLayout)
	PtrFrameLayout mPtrFrameLayout;

	@Bind(R.id.recyclerView)
	EmptyViewRecyclerView mRecyclerView;

	@Bind(R.id.sortView)
	SortView mSortView;

	@Bind(R.id.empty_view)
	View mEmptyView;

	@Bind(R.id.tv_empty)
	TextView mEmptyText;


	public static CustomerListFragment newInstance() {
		return new CustomerListFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A failed cast is rethrown with a message that names the offending context.
		try {
			mMainToolBarContentListener = (MainToolBarContentListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement MainToolBarContentListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_customer_list, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The resource must exist before the adapter below, which is built on its list, and before
		// the refresh handler calls load.
		mCustomerListResource = CustomerListResource.attachTo(this);

		mRetainDataFragment = RetainDataFragment.attachTo(this);

		View headerView = LayoutInflater.from(getActivity())
				.inflate(R.layout.header_ball_slogan_refresh, null);
		mPtrFrameLayout.setHeaderView(headerView);
		// The header is also registered as a UI handler. The root of header_ball_slogan_refresh
		// must therefore implement PtrUIHandler, or this cast throws.
		mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) headerView);
		mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull starts a fresh load (loadMore false) with the current sort fields.
				mCustomerListResource.load(false,order,by);
			}
		});

		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(new NoChangeAnimationItemAnimator());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.addItemDecoration(
				new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));

		mEmptyText.setText("暂无客户");
		mRecyclerView.setEmptyView(mEmptyView);

		// The adapter uses the list returned by the resource. A click opens CustomerDetailActivity
		// with the tapped item's customer id.
		mCustomerListAdapter = new CustomerListAdapter(mCustomerListResource.get(), new ClickableSimpleAdapter.OnItemClickListener<CustomerListData.ListBean, CustomerListAdapter.ViewHolder>() {
			@Override
			public void onItemClick(RecyclerView parent, CustomerListData.ListBean item, CustomerListAdapter.ViewHolder holder) {
				Intent intent = new Intent(getActivity(), CustomerDetailActivity.class);
				intent.putExtra(CustomerDetailActivity.EXTRA_CUSTOMER_ID, item.getCustomer_id());
				startActivity(intent);
			}
		});

		// The RecyclerView gets this wrapper, but list changes are applied to
		// mCustomerListAdapter, and the wrapper only controls the load-more progress.
		mAdapter = new LoadMoreAdapter(R.layout.load_more_card_item, mCustomerListAdapter);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
			@Override
			public void onScrolledToBottom() {
				// Reaching the bottom asks for the next page (loadMore true) with the same sort
				// fields as the last refresh.
				mCustomerListResource.load(true,order,by);
			}
		});

		mSortView.setOnSortClickListener(new SortView.OnSortClickListener() {
			@Override
			public void onSortClickListener(int position) {
				// The sort fields change before autoRefresh, so the load that the refresh triggers
				// already uses them.
				setOrderBy(position);
				mPtrFrameLayout.autoRefresh();
			}
		});

		// remove takes the saved state out of the retained store, so state saved in
		// onSaveInstanceState is applied at most once.
		ViewState viewState = (ViewState) mRetainDataFragment.remove(RETAIN_DATA_KEY_VIEW_STATE);
		if (viewState != null) {
			onRestoreViewState(viewState);
		}

		// The first load starts automatically 500 ms after setup. The null check skips it if
		// onDestroyView has unbound the views by then.
		mPtrFrameLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPtrFrameLayout != null)
					mPtrFrameLayout.autoRefresh();
			}
		}, 500);
	}


	// 按排序选项设置排序字段和排序方式
	private void setOrderBy(int position){
		// Positions map to order 1, 2 and 3, each first descending (-) and then ascending (+). For
		// example, position 3 gives order "2" with "+". Any other position leaves the previous
		// sort in place.
		switch (position){
			case 0:
				order = "1";
				by = "-";
				break;
			case 1:
				order = "1";
				by = "+";
				break;
			case 2:
				order = "2";
				by = "-";
				break;
			case 3:
				order = "2";
				by = "+";
				break;
			case 4:
				order = "3";
				by = "-";
				break;
			case 5:
				order = "3";
				by = "+";
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the load-more progress flag is saved. It goes into the retained fragment rather
		// than into outState.
		mRetainDataFragment.put(RETAIN_DATA_KEY_VIEW_STATE, onSaveViewState());
	}

	private static class ViewState {

		public boolean adapterProgressVisible;


		public ViewState(boolean adapterProgressVisible) {
			this.adapterProgressVisible = adapterProgressVisible;
		}
	}

	private ViewState onSaveViewState() {
		return new ViewState(mAdapter.isProgressVisible());
	}

	private void onRestoreViewState(ViewState viewState) {
		mAdapter.setProgressVisible(viewState.adapterProgressVisible);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound fields are null, which is why the delayed autoRefresh runnables
		// check mPtrFrameLayout first.
		ButterKnife.unbind(this);
	}

	@Override
	public void onLoadCustomerList(int requestCode, boolean loadMore) {
		// While a load runs, pulling is disabled and the load-more progress may show.
		setRefreshing(true, loadMore);
	}

	@Override
	public void onLoadCustomerListComplete(int requestCode, boolean loadMore, int total) {
		// Ending the refresh state comes first, then the total is passed to the host for its
		// toolbar count.
		setRefreshing(false, loadMore);

		if (mMainToolBarContentListener!=null)
			mMainToolBarContentListener.onCustomerCountReceived(total);
	}

	@Override
	public void onCustomerListAppended(int requestCode, List<CustomerListData.ListBean> appendedCustomerList) {
			// Appending keeps the existing rows. onCustomerListChanged replaces the whole list
			// instead.
			mCustomerListAdapter.addAll(appendedCustomerList);
	}

	@Override
	public void onCustomerListChanged(int requestCode, List<CustomerListData.ListBean> newCustomerList) {
		mCustomerListAdapter.replace(newCustomerList);
	}


	@Override
	public void onCustomerListError(int requestCode, boolean loadMore, VolleyError error) {
		// The refresh state is cleared before the error is logged and shown, so the pull header
		// does not stay refreshing after a failed load.
		setRefreshing(false, loadMore);
		LogUtils.e(error.toString());
		Activity activity = getActivity();
		ToastUtils.show(ApiError.getErrorString(getActivity(), error), activity);
	}

	@Override
	public void onCustomerChanged(int requestCode, int position, CustomerListData.ListBean newCustomer) {
		// The position indexes mCustomerListAdapter's own list, not the wrapping LoadMoreAdapter.
		mCustomerListAdapter.set(position, newCustomer);
	}

	@Override
	public void onCustomerRemoved(int requestCode, int position) {
		mCustomerListAdapter.remove(position);
	}

	/**
	 * Pulling is allowed only while no load runs. The progress row shows only when refreshing,
	 * loading more and holding at least one customer. For example, refreshing=true and
	 * loadMore=true with 0 items give false, so an empty list never shows it.
	 */
	private void setRefreshing(boolean refreshing, boolean loadMore) {
		mPtrFrameLayout.setPullToRefresh(!refreshing);
		if (!refreshing) {
			// refreshComplete ends the header's refreshing state once a load finishes or fails.
			mPtrFrameLayout.refreshComplete();
		}
		mAdapter.setProgressVisible(refreshing && mCustomerListAdapter.getItemCount() > 0 && loadMore);
	}

	@Override
	public void startRefresh() {
		// Uses the same 500 ms delayed autoRefresh as onActivityCreated. The null check covers a
		// view that was unbound before the delay ran out.
		mPtrFrameLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPtrFrameLayout != null)
					mPtrFrameLayout.autoRefresh();
			}
		}, 500);
	}
}
