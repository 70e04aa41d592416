package com.torterex.kewuyou.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torterex.kewuyou.model.Entity;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.widget.EmptyLayout;
import com.torterex.kewuyou.widget.stickyListHeader.StickyListHeadersListView;
import com.torterex.pullrefreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list: page 1 replaces the items, later pages append, and loadState tells which kind of
 * request a Task answers.
 */
public abstract class BaseStickyListFragment<T extends Entity> extends BaseRefreshFragment
        implements AdapterView.OnItemClickListener, StickyListHeadersListView.ScrollListener, PullRefreshLayout.OnRefreshListener {

    public int page = 1;
    public EmptyLayout emptyLayout;
    public StickyListHeadersListView stickyList;

    public ListBaseAdapter<T> adapter;
    public Task task;
    public MyHandler handler;
    /**
     * -1 means nothing saved; any other value is the error type captured in onDestroyView.
     */
    public int savedErrorState = -1;

    @Override
    public void setupViews(View mRoot, Bundle savedInstanceState) {
        super.setupViews(mRoot, savedInstanceState);
        handler = new MyHandler(this);
        refreshLayout.setOnRefreshListener(this);

        emptyLayout.setNoDataContent(getNoDataContent());

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always restarts from page 1 as a fresh load.
                page = 1;
                loadState = 0;
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                fetchData();
            }
        });
        stickyList.setOnItemClickListener(this);
        stickyList.setExposeScrollListener(this);
        // The adapter outlives the view, so items loaded earlier show again without a request.
        if (adapter != null) {//缓存数据
            stickyList.setAdapter(adapter);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            adapter = createAdapter();
            stickyList.setAdapter(adapter);
        }
        if (isLoadOnStart()) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            loadState = 0;
            fetchData();
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        // Applied last, so the state from before the view was destroyed overrides the ones set
        // above.
        if (savedErrorState != -1) {
            emptyLayout.setErrorType(savedErrorState);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // While a refresh or a next-page load is running, no other page is requested.
        if (adapter == null || adapter.getCount() == 0 || loadState == 2 || loadState == 1) {
            return;
        }
        boolean showFoot = false;
        // Any exception leaves showFoot false, so no page is requested.
        try {
            showFoot = view.getPositionForView(adapter.getFooterView()) == view.getLastVisiblePosition();
        } catch (Exception e) {

        }
        // page is raised before fetchData so the fetch reads the next page; a retry after state 5
        // reads the same page again. loadState 2 makes later scroll events return early until the
        // result arrives.
        if (loadState == 0 && showFoot && (adapter.getState() == 1 || adapter.getState() == 5)) {
            if (adapter.getState() == 1) page++;
            loadState = 2;
            fetchData();
            adapter.showLoadingFooter();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public abstract int getNoDataContent();

    @Override
    public void handleMessage(BaseFragment fragment, Message msg) {
        super.handleMessage(fragment, msg);
        task = (Task) msg.obj;
        if (task.success) {
            if (task.result == null) {
                showLoadError(null);
            } else {
                if (task.result instanceof List) {
                    handleData((List<T>) task.result);
                } else {
                    throw new ClassCastException("the resData of task must implements List");
                }

            }

        } else {
            // The order matters: cancelRefresh sets loadState to 0, which would also trigger this
            // block if it came after.
            if (loadState == 0) {
                if (task.errorCode == 3) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else if (task.errorCode == 1) {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            }
            if (loadState == 1) {
                cancelRefresh();
                if (task.errorCode == 3) {
                    Toast.makeText(getActivity(),"网络不可用",Toast.LENGTH_SHORT).show();
                } else if (task.errorCode == 1) {
                    Toast.makeText(getActivity(),"网络不给力",Toast.LENGTH_SHORT).show();
                }
            }
            // Any error code clears loadState here, so scrolling can retry.
            if (loadState == 2) {
                adapter.setState(5);
                adapter.notifyDataSetChanged();
                loadState = 0;
            }
        }
    }

    @Override
    public void onTask(Task task) {
        Message message = new Message();
        message.what = task.what;
        message.obj = task;
        handler.sendMessage(message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * The adapter keeps the passed list itself and changes it in later clear and addItems calls.
     */
    public void replaceData(ArrayList<T> items) {
        adapter.clear();
        adapter.setItems(items);
    }

    public void onDataRefresh(List<T> items) {

    }

    public void handleData(List<T> resData) {
        if (resData == null) {
            resData = new ArrayList<T>();
        }
        if (emptyLayout != null) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        if (page == 1) {
            adapter.clear();
            finishRefresh();
            onDataRefresh(resData);
        }
        int received = resData.size();
        // Drops entries whose objectId is already listed. resData is changed in place, and i--
        // keeps the index on the element shifted into the removed slot.
        if (adapter.getItems() != null && adapter.getItemCount() != 0) {
            for (int i = 0; i < resData.size(); i++) {
                if (containsEntity(adapter.getItems(), resData.get(i))) {
                    resData.remove(i);
                    i--;
                }
            }
        }
        // The last-page check counts the page as received, so a page of 20 with 3 duplicates is
        // still a full page. adapter.getCount still uses the previous state here.
        int adpState = 0;
        if ((adapter.getCount() + resData.size()) == 0) {
            adpState = 0;
        } else if (received == 0 || received < getPageSize()) {
            adpState = 2;
            adapter.notifyDataSetChanged();
        } else {
            adpState = 1;
        }
        adapter.setState(adpState);

        adapter.addItems(resData);
        if (loadState == 0) {
            stickyList.setAdapter(adapter);
        }
        // States 0, 1, 2 and 5 add a footer row, so a count of 1 means no items.
        if (adapter.getCount() == 1) {
            if (isEmptyViewEnabled()) {
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                adapter.setState(0);
                adapter.notifyDataSetChanged();
            }
        }

        loadState = 0;
    }

    public int getPageSize() {
        return 20;
    }


    // 是否需要隐藏listview，显示异常界面
    public boolean isEmptyViewEnabled() {
        return true;
    }

    public void showLoadError(String error) {
        if (page == 1) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setState(5);
            adapter.notifyDataSetChanged();
            loadState = 0;
        }
    }

    /**
     * Matches by objectId. A null item gives false, and a null id on item throws.
     */
    public boolean containsEntity(List<? extends Entity> items, Entity item) {
        int count = items.size();
        if (item != null) {
            for (int i = 0; i < count; i++) {
                if (item.getObjectId().equals(items.get(i).getObjectId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return 2130968667;
    }

    @Override
    public void onRefresh() {
        stickyList.setSelection(0);
        // Reset before super.onRefresh, which calls fetchData with this page.
        page = 1;
        onPrepareRefresh();
        super.onRefresh();

    }

    public void onPrepareRefresh() {

    }

    public abstract ListBaseAdapter<T> createAdapter();

    public boolean isLoadOnStart() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Read before super.onDestroyView while emptyLayout is still bound; setupViews restores
        // it.
        savedErrorState = emptyLayout.getErrorState();
        super.onDestroyView();
    }

}
