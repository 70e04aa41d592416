/*
 * Shows the home message list in a pull-to-refresh RecyclerView. HomeMessageListResource does the
 * loading and reports back through the MessageListResource.Listener callbacks, which feed
 * MessageListAdapter and switch the refresh indicators. A pull on the header reloads from scratch,
 * and reaching the bottom of the list loads more. A MessageListRefreshEvent or startRefresh also
 * starts a load. Tapping a message opens the customer conversation and clears that customer's
 * badge rows, then updates the badge count. The load-more progress flag is kept across recreation
 * in a RetainDataFragment.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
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

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.retainedFragment.RetainDataFragment;
import com.torterex.kewuyou.eventbus.MessageBadgeUpdateEvent;
import com.torterex.kewuyou.eventbus.MessageListRefreshEvent;
import com.torterex.kewuyou.modules.main.cache.HomeMessageListResource;
import com.torterex.kewuyou.modules.main.cache.MessageListResource;
import com.torterex.kewuyou.modules.main.dao.Badge;
import com.torterex.kewuyou.modules.main.info.MessageListData;
import com.torterex.kewuyou.modules.main.inter.RefreshInterface;
import com.torterex.kewuyou.modules.message.ui.CustomerMessageListActivity;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.BadgeUtil;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.NoChangeAnimationItemAnimator;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

public class MessageListFragment extends Fragment implements MessageListResource.Listener, RefreshInterface {
    private static final String KEY_PREFIX = MessageListFragment.class.getName() + ".";

    /**
     * Key under which ViewState is stored in the RetainDataFragment. The class-name prefix keeps
     * it apart from keys other users of that fragment may store.
     */
    private static final String RETAIN_DATA_KEY_VIEW_STATE = KEY_PREFIX + "view_state";

    /**
     * UI state that must outlive recreation of the fragment. For now this is only whether the
     * load-more progress row is showing.
     */
    private static class ViewState {

        public boolean adapterProgressVisible;

        public ViewState(boolean adapterProgressVisible) {
            this.adapterProgressVisible = adapterProgressVisible;
        }
    }

    /**
     * Owns the message data and the loads, and calls back into this fragment as its listener.
     */
    private HomeMessageListResource mHomeMessageListResource;
    private RetainDataFragment mRetainDataFragment;
    /**
     * Outer adapter that is set on the RecyclerView. It wraps mMessageListAdapter and adds the
     * progress row controlled by setRefreshing.
     */
    private LoadMoreAdapter mAdapter;
    private MessageListAdapter mMessageListAdapter;

    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.message_list)
    EmptyViewRecyclerView mMessageList;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;
    
    public static MessageListFragment newInstance() {

        return new MessageListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both helpers are attached before any views are configured, because the adapter reads its
        // initial list from the resource.
        mHomeMessageListResource = HomeMessageListResource.attachTo(this);
        mRetainDataFragment = RetainDataFragment.attachTo(this);

        // header
        final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_ball_slogan_refresh, null);
        mPtrFrameLayout.setHeaderView(headerView);
        // The header layout's root has to implement PtrUIHandler, or this cast throws.
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) headerView);

        // pull to refresh listener
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // false means a full reload, which the resource reports back through
                // onMessageListChanged.
                mHomeMessageListResource.load(false);
            }
        });

        mMessageList.setHasFixedSize(true);
        mMessageList.setItemAnimator(new NoChangeAnimationItemAnimator());
        mMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));

        // Text shown in mEmptyView. EmptyViewRecyclerView displays that view when the list has no
        // items.
        mEmptyText.setText("暂无消息");
        mMessageList.setEmptyView(mEmptyView);

        // wrap message list into a load-more adapter
        mMessageListAdapter = new MessageListAdapter(mHomeMessageListResource.get(), new ClickableSimpleAdapter.OnItemClickListener<MessageListData.MessagelistBean, MessageListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, final MessageListData.MessagelistBean item, MessageListAdapter.ViewHolder holder) {
                Intent vipIntent = new Intent(getActivity(), CustomerMessageListActivity.class);
                vipIntent.putExtra(CustomerMessageListActivity.EXTRA_OUTSIDE_MESSAGE, item);
                startActivity(vipIntent);
                // Deletes every Badge row for this customer. The remaining rows are then counted,
                // and that count goes both to in-app listeners and to the launcher icon badge.
                new Delete().from(Badge.class).where("CustomerId = ?", item.getCustomer_id()).execute();
                int badgeCount = new Select().from(Badge.class).count();
                EventBus.getDefault().post(new MessageBadgeUpdateEvent(badgeCount));
                BadgeUtil.setBadgeCount(KwyApplication.getAppContext(), badgeCount);
                // The row is found by its position in the adapter's list, so only that item is
                // rebound after its badge rows are gone.
                mMessageListAdapter.notifyItemChanged(mMessageListAdapter.getList().indexOf(item));
                // 清除红点
            }
        });
        mAdapter = new LoadMoreAdapter(R.layout.load_more_card_item, mMessageListAdapter);
        mMessageList.setAdapter(mAdapter);

        // scroll listener
        mMessageList.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // true makes the load an append. Results arrive in onMessageListAppended, and the
                // progress row shows while it runs.
                mHomeMessageListResource.load(true);
            }
        });

        // remove() both reads and clears the saved state, so it is restored at most once per save.
        ViewState viewState = (ViewState) mRetainDataFragment.remove(RETAIN_DATA_KEY_VIEW_STATE);
        if (viewState != null) {
            onRestoreViewState(viewState);
        }

        // Starts the first load half a second after setup. The null check skips it if the view was
        // unbound during the delay, because ButterKnife.unbind nulls mPtrFrameLayout.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPtrFrameLayout != null) {
                    mPtrFrameLayout.autoRefresh();
                }
            }
        }, 500);
        // The guard keeps a second onActivityCreated on the same instance from registering with
        // EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save view state to retain data fragment
        mRetainDataFragment.put(RETAIN_DATA_KEY_VIEW_STATE, onSaveViewState());
    }

    private ViewState onSaveViewState() {
        return new ViewState(
                mAdapter.isProgressVisible());
    }

    private void onRestoreViewState(MessageListFragment.ViewState s) {
        mAdapter.setProgressVisible(s.adapterProgressVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Keep
    public void onEventMainThread(MessageListRefreshEvent e) {
        if (mHomeMessageListResource != null) {
            mHomeMessageListResource.load(false);
        }
    }

    @Override
    public void onLoadMessageList(int requestCode, boolean appending) {
        setRefreshing(true, appending);
    }

    @Override
    public void onLoadMessageListComplete(int requestCode, boolean appending) {
        setRefreshing(false, appending);
    }

    @Override
    public void onMessageListAppended(int requestCode, List<MessageListData.MessagelistBean> appendedMessageList) {
        mMessageListAdapter.addAll(appendedMessageList);
    }

    @Override
    public void onMessageListChanged(int requestCode, List<MessageListData.MessagelistBean> newMessageList) {
        mMessageListAdapter.replace(newMessageList);
    }

    @Override
    public void onMessageListError(int requestCode, boolean appending, VolleyError error) {
        setRefreshing(false, appending);
        LogUtils.e(error.toString());

        Activity activity = getActivity();
        ToastUtils.show(ApiError.getErrorString(activity, error), activity);
    }

    @Override
    public void onMessageChanged(int requestCode, int position, MessageListData.MessagelistBean newMessage) {
        mMessageListAdapter.set(position, newMessage);
    }

    @Override
    public void onMessageRemoved(int requestCode, int position) {
        mMessageListAdapter.remove(position);
    }

    /**
     * Shared by the start, completion and error callbacks. refreshComplete runs only when loading
     * stops. The progress row needs a running load, a non-empty list and an append. With 10 items
     * and load(true) it shows. With 0 items, or with load(false), it stays hidden and only the
     * pull header shows.
     */
    private void setRefreshing(boolean refreshing, boolean progressVisible) {
        mPtrFrameLayout.setPullToRefresh(!refreshing);
        if (!refreshing) {
            mPtrFrameLayout.refreshComplete();
        }

        // progress is only visible for loading-more
        mAdapter.setProgressVisible(
                refreshing && mMessageListAdapter.getItemCount() > 0 && progressVisible);
    }

    @Override
    public void startRefresh() {
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPtrFrameLayout != null) {
                    mPtrFrameLayout.autoRefresh();
                }
            }
        } ,500);
    }
}
