/*
 * Loads a list of extra functions and shows them as a grid of icon menus. refresh submits
 * GetMoreFunctionTask with code 49, onTask posts the finished task to handler, and handleMessage
 * either fills the grid or sets an error state on the EmptyLayout. Each grid tap parses that
 * function's link URL and passes it to UIHelper.handleUrl.
 */
package com.torterex.kewuyou.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.AdapterView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseFragment;
import com.torterex.kewuyou.task.GetMoreFunctionTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.widget.EmptyLayout;
import com.torterex.kewuyou.widget.gridMenu.GridMenu;
import com.torterex.kewuyou.widget.gridMenu.GridMenuAdapter;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.util.URLsUtil;

import java.util.List;

public class MoreFragment
		extends BaseFragment
{
	GridView gridView;
	EmptyLayout emptyLayout;
	/**
	 * Created in setupViews before the first refresh, since onTask sends every finished task
	 * through it.
	 */
	private BaseFragment.MyHandler<MoreFragment> handler;
	private GridMenuAdapter menuAdapter;

	/**
	 * The adapter is cleared before refilling, so a reload replaces the old menus rather than
	 * appending to them.
	 */
	private void showFunctions(List<GetMoreFunctionTask.Function> paramList){
		menuAdapter.clear();
		for (GetMoreFunctionTask.Function function : paramList)
		{
			menuAdapter.add(new GridMenu(function.name, function.icon));
		}
		// The listener holds the same list the menus were built from, so a grid position indexes
		// the matching function.
		gridView.setOnItemClickListener(new FunctionClickListener(this, paramList));
		gridView.setAdapter(menuAdapter);
	}

	private void fetchFunctions(){
		GetMoreFunctionTask localGetMoreFunctionTask = new GetMoreFunctionTask(this);
		localGetMoreFunctionTask.what = 49;
		localGetMoreFunctionTask.submit();
	}

	@Override
	public void setupViews(View paramView, Bundle paramBundle)
	{
		handler = new BaseFragment.MyHandler<>(this);
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		refresh();
		emptyLayout.setOnLayoutClickListener(new RetryClickListener(this));
		// menuAdapter is created after refresh is called, and showFunctions uses it once the
		// result comes back.
		menuAdapter = new GridMenuAdapter(getActivity());
	}

	@Override
	public void handleMessage(BaseFragment paramBaseFragment, Message paramMessage)
	{
		super.handleMessage(paramBaseFragment, paramMessage);
		if (paramMessage.what == 49){
			Task task = (Task)paramMessage.obj;
			if (task.success){
				emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				showFunctions((List)task.result);
			}
			else{
				// Code 3 shows the network error and 1 shows no data; code 2 and any other code
				// leave the layout unchanged.
				if (task.errorCode == 3) {
					emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				}
				else if (task.errorCode == 2) {

				}else if (task.errorCode == 1) {
					emptyLayout.setErrorType(EmptyLayout.NODATA);
				}
			}
		}
	}

	@Override
	public void onTask(Task paramTask){
		Message localMessage = new Message();
		localMessage.what = paramTask.what;
		localMessage.obj = paramTask;
		handler.sendMessage(localMessage);
	}

	@Override
	public int getLayoutId(){
		return R.layout.fragment_more;
	}

	public void refresh(){
		fetchFunctions();
	}

	/**
	 * Same as refresh; it does not reset the layout to loading first.
	 */
	public void reload(){
		refresh();
	}

	/**
	 * Retry on the empty layout: shows loading again, then fetches the functions.
	 */
	static class RetryClickListener
		implements View.OnClickListener
	{
		final MoreFragment fragment;

		RetryClickListener(MoreFragment fragment)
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

	static class FunctionClickListener
		implements AdapterView.OnItemClickListener
	{
		final MoreFragment fragment;
		final List functions;

		FunctionClickListener(MoreFragment fragment, List functions)
		{
			this.fragment = fragment;
			this.functions = functions;
		}

		@Override
		public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
		{
			// Position paramInt picks the function, and its linkUrl is parsed and passed to
			// handleUrl with the fragment's activity.
			URLsUtil localURLsUtil = URLsUtil.parse(((GetMoreFunctionTask.Function)this.functions.get(paramInt)).linkUrl);
			UIHelper.handleUrl(this.fragment.getActivity(), localURLsUtil);
		}
	}
}
