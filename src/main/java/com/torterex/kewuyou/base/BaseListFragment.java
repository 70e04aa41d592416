/*
 * Base for paged list fragments. setupViews wires the list, empty layout and pull-to-refresh, then
 * fetchData loads page pageNo. onTask turns each finished Task into a Message posted to handler,
 * and handleMessage either passes a List result to handleListData or shows an error according to
 * loadState. handleListData clears the adapter on page 1, drops entries whose object id is already
 * listed, appends the rest and sets the adapter state from the page size. Scrolling the footer
 * into view requests the next page, and a retry from the empty layout restarts at page 1.
 */
package com.torterex.kewuyou.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.model.Entity;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.widget.EmptyLayout;
import com.torterex.pullrefreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T extends Entity> extends BaseRefreshFragment
implements AbsListView.OnScrollListener, android.widget.AdapterView.OnItemClickListener,
PullRefreshLayout.OnRefreshListener{

  public EmptyLayout mEmptyLayout;
  public ListView mListView;
  /**
   * 1-based page that fetchData requests; refresh and retry reset it to 1, and scrolling to the
   * end raises it.
   */
  public int pageNo = 1;
  public ListBaseAdapter<T> mAdapter;
  public BaseFragment.MyHandler handler;
  public Task task;//存储返回的任务
  /**
   * Empty layout state saved in onDestroyView; -1 means none has been saved.
   */
  public int mErrorState = -1;

  @Override
  public void setupViews(View view, Bundle savedInstanceState) {
    super.setupViews(view, savedInstanceState);
    handler = new BaseFragment.MyHandler<>(this);
    refreshLayout.setOnRefreshListener(this);
    mEmptyLayout.setNoDataContent(getNoDataContent());
    //设置空布局点击事件
    mEmptyLayout.setOnLayoutClickListener(new RetryClickListener(this));
    mListView.setOnItemClickListener(this);
    mListView.setOnScrollListener(this);

    // An adapter kept from an earlier view is reattached with the empty layout hidden; otherwise
    // createAdapter builds a new one.
    if (mAdapter != null) {
      mListView.setAdapter(mAdapter);
      mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    } else {
      //初始化mAdapter
      mAdapter = createAdapter();
      mListView.setAdapter(mAdapter);
    }
    if (shouldLoadOnStart()) {
      mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
      // loadState 0 marks a first load, so errors go to the empty layout.
      loadState = 0;
      fetchData();
    } else {
      mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }
    // A saved state overrides the choices above and restores what the previous view showed.
    if (mErrorState != -1) {
      mEmptyLayout.setErrorType(mErrorState);
    }
  }

  public abstract int getNoDataContent();

  public boolean shouldLoadOnStart() {
    return true;
  }
  @Override
  public int getLayoutId() {
    return R.layout.stand_list;
  }
  public boolean canShowEmptyState() {
    return true;
  }

  @Override
  public void handleMessage(BaseFragment fragment, Message msg) {
    super.handleMessage(fragment, msg);
    task = (Task)msg.obj;
    // A success with a null result is treated as a load error, and a non-List result throws.
    if (task.success) {
      if (task.result == null) {
        onLoadError(null);
      } else if ((task.result instanceof List)) {
        handleListData((List)task.result);
      } else {
        throw new ClassCastException("the resData of task must implements List");
      }
    } else {
      // Errors are shown according to loadState: 0 uses the empty layout, 1 ends the refresh and
      // shows a toast, and 2 sets adapter state 5 so the footer can retry. Error codes other than
      // 3 and 1 change no layout and show no toast.
      if (loadState == 0) {
        if (task.errorCode == 3)
          mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        else if (task.errorCode == 1)
          mEmptyLayout.setErrorType(EmptyLayout.NODATA);
      }
      if (loadState == 1) {
        cancelRefresh();
        if (task.errorCode == 3)
          Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        else if (task.errorCode == 1)
          Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
      }
      if (loadState == 2) {
        mAdapter.setState(5);
        mAdapter.notifyDataSetChanged();
        loadState = 0;
      }
    }
  }

  @Override
  public void onTask(Task task) {
    // Wraps the task in a Message so handleMessage runs on the handler's thread rather than the
    // caller's.
    Message msg = new Message();
    msg.what = task.what;
    msg.obj = task;
    handler.sendMessage(msg);
  }


  public void handleListData(List<T> data) {
    int state;
    // A null list is handled as an empty page.
    if (data == null)
      data = new ArrayList();
    if (mEmptyLayout != null) {
      mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }
    // Page 1 replaces the list: the adapter is cleared and the refresh ends before new items are
    // added.
    if (pageNo == 1) {
      mAdapter.clear();
      finishRefresh();
      onListReady(data);
    }

    // received is counted before duplicates are removed, so the state below reflects the page as
    // it was fetched.
    int received = data.size();
    // fix 有可能会出现重复添加现象
    if (mAdapter.getItems() != null && mAdapter.getItemCount() != 0)
      for (int i = 0; i < data.size(); i++) {
        Entity newEntity = data.get(i);
        // A removed entry shifts the next one into index i, so i-- checks that index again.
        if (containsEntity(mAdapter.getItems(), newEntity)) {
          data.remove(i);
          i--;
        }
      }

    // With page size 20, receiving 20 gives state 1, so scrolling may ask for more. Receiving 7
    // gives state 2, and no items at all gives 0. Receiving 20 with 3 duplicates adds 17 but still
    // gives state 1.
    if (mAdapter.getCount() + data.size() == 0) {
      state = 0;
    } else if (received == 0 || received < getPageSize()) {
      state = 2;
      mAdapter.notifyDataSetChanged();
    } else {
      state = 1;
    }

    mAdapter.setState(state);
    mAdapter.addItems(data);
    if (loadState == 0) {
      mListView.setAdapter(mAdapter);
    }
    //列表数量=1的时候
    if (mAdapter.getCount() == 1) {
      // canShowEmptyState chooses between showing the no-data layout and resetting the adapter
      // state to 0.
      if (canShowEmptyState()) {
        mEmptyLayout.setErrorType(EmptyLayout.NODATA);
      } else {
        mAdapter.setState(0);
        mAdapter.notifyDataSetChanged();
      }
    }
    // Returns to idle so that scrolling can start the next load.
    loadState = 0;
  }
  public void onListReady(List<T> data) {

  }

  /**
   * Matches by getObjectId. A null entity never matches, and the entity's id must be non-null
   * because equals is called on it.
   */
  public boolean containsEntity(List<? extends Entity> data, Entity entity) {
    int count = data.size();
    String id;
    if (entity != null) {
      for (int i = 0; i < count; i++) {
        id = entity.getObjectId();
        if (id.equals(data.get(i).getObjectId()))
          return true;
      }
    }
    return false;
  }

  public void onLoadError(String error) {
    // A page 1 failure shows the full network-error layout; later pages keep the list and set
    // footer state 5 so scrolling can retry.
    if (pageNo == 1) {
      mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    } else {
      mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
      mAdapter.setState(5);
      mAdapter.notifyDataSetChanged();
      loadState = 0;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
  }

   public abstract ListBaseAdapter<T> createAdapter();

  @Override
  public void onRefresh() {
    // Scrolls to the top and resets to page 1 before the superclass refresh runs.
    mListView.setSelection(0);
    pageNo = 1;
    super.onRefresh();
  }

  /**
   * handleListData compares each page's size with this value to decide whether more pages may
   * follow.
   */
  public int getPageSize() {
    return 20;
  }

  @Override
  public void onDestroyView() {
    // Saved before the view is destroyed, so setupViews can restore it.
    mErrorState = mEmptyLayout.getErrorState();
    super.onDestroyView();
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // No paging happens while the list is empty or while a refresh or load-more is already
    // running.
    if (mAdapter == null || mAdapter.getCount() == 0
            || loadState == 2
            || loadState == 1)
      return;
    boolean scrollEnd = false;
    try {
      // The end is reached when the footer is the last visible row; if the lookup throws, the end
      // counts as not reached.
      if (view.getPositionForView(mAdapter.getFooterView()) == view
              .getLastVisiblePosition())
        scrollEnd = true;
    } catch (Exception e) {
      scrollEnd = false;
    }

    if (loadState == 0 && scrollEnd) {
      // Only state 1, set after a full page, or state 5, set after a failed load, starts a fetch.
      if (mAdapter.getState() == 1
              || mAdapter.getState() == 5) {
        // pageNo is raised before fetchData so the fetch asks for the next page; a retry after
        // state 5 asks for the same page again. loadState 2 blocks repeats until it is reset.
        if (mAdapter.getState() == 1)
          pageNo ++;
        loadState = 2;
        fetchData();
        mAdapter.showLoadingFooter();
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
                       int visibleItemCount, int totalItemCount) {
  }

  static class RetryClickListener implements View.OnClickListener {
    final BaseListFragment listFragment;

    RetryClickListener(BaseListFragment listFragment) {
      this.listFragment = listFragment;
    }

    @Override
    public void onClick(View v) {
      // Retry from the empty layout restarts at page 1.
      listFragment.pageNo = 1;
      // loadState 0 makes results and errors be handled as a first load.
      listFragment.loadState = 0;
      listFragment.mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
      listFragment.fetchData();
    }
  }
}
