/*
 * Base fragment that holds a paged message list and reports loads, appends, errors and single-item
 * replacements to its target through Listener. On start with no list, or with an empty list whose
 * last page was full, it calls loadOnStart; here that fetches page 1, and subclasses can replace
 * it. RequestFragment carries each request with a State, so onLoadComplete can tell a refresh from
 * a load-more. A non-empty refresh is saved to HomeMessageListCache. While started, the fragment
 * is registered on the default EventBus, and a HomeMessageUpdateEvent replaces every held message
 * that has the same customer_id.
 */
package com.torterex.kewuyou.modules.main.cache;

import android.support.annotation.Keep;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.HomeMessageUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.main.info.MessageListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class MessageListResource extends ResourceFragment implements RequestFragment.Listener<MessageListData, MessageListResource.State> {
    private static final int DEFAULT_COUNT_PER_LOAD = 20;
    private static final int DEFAULT_PAGE = 1;

    private List<MessageListData.MessagelistBean> mMessageList;//消息列表
    private boolean mLoading;//正在加载

    /**
     * Set by each successful response. It is true only when that page held exactly countPerLoad
     * items. It limits load-more only.
     */
    private boolean mCanLoadMore = true;
    /**
     * Next page for load-more. A successful refresh sets it to 2 and each successful load-more
     * adds 1.
     */
    protected int mPage = DEFAULT_PAGE;

    public static interface Listener {
        void onLoadMessageList(int requestCode, boolean loadMore);

        void onLoadMessageListComplete(int requestCode, boolean loadMore);

        void onMessageListChanged(int requestCode, List<MessageListData.MessagelistBean> list);

        void onMessageListAppended(int requestCode, List<MessageListData.MessagelistBean> list);

        void onMessageListError(int requestCode, boolean loadMore, VolleyError error);

        void onMessageChanged(int requestCode, int position, MessageListData.MessagelistBean message);

        void onMessageRemoved(int requestCode, int position);

    }

    /**
     * 获取消息列表
     */
    public List<MessageListData.MessagelistBean> get() {
        return mMessageList != null ? mMessageList : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: a refresh that returned 0 of 20 items leaves an empty list and mCanLoadMore
        // false, so the next start does not reload.
        if (mMessageList == null || (mMessageList.isEmpty() && mCanLoadMore)) {
            loadOnStart();
        }
        // Registered only between onStart and onStop, so update events sent while stopped are not
        // received.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hook that subclasses override to fill the list in another way on start.
     */
    protected void loadOnStart() {
        load(false);
    }

    public void load(boolean loadMore) {
        load(loadMore, DEFAULT_COUNT_PER_LOAD);
    }

    /**
     * Ignored while a load or a subclass cache read is running, and a load-more is also ignored
     * after a short page.
     */
    public void load(boolean loadMore, int countPerLoad) {
        if (!mLoading && (!loadMore || mCanLoadMore)) {
            mLoading = true;
            int page = mPage;
            // A refresh asks for page 1 but leaves mPage alone until it succeeds, so a failed
            // refresh keeps the load-more position.
            if (!loadMore && mPage != DEFAULT_PAGE) {
                page = DEFAULT_PAGE;
            }
            if (getListener() != null) {
                getListener().onLoadMessageList(getRequestCode(), loadMore);
            }
            ApiRequest<MessageListData> request = ApiRequests.newMessageListRequest(getActivity(), page,
                    countPerLoad);
            State state = new State(loadMore, countPerLoad);
            RequestFragment.startRequest(request, state, this);
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, MessageListData result, VolleyError error, MessageListResource.State requestState) {
        onLoadComplete(successful, result, error, requestState.loadMore, requestState.count);
    }

    /**
     * 原子网络请求事件回调
     *
     * @param successful {@code true} if successful, {@code false} for other case
     * @param result     custom object
     * @param error      {@link VolleyError}
     * @param loadMore   {@code true} if loadMore, {@code false} for refresh
     */
    private void onLoadComplete(boolean successful, MessageListData result, VolleyError error, boolean loadMore, int countPerLoad) {
        // Cleared before the listener runs, so a listener can start the next load from its
        // callback.
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadMessageListComplete(getRequestCode(), loadMore);
        }
        if (successful) {
            // Example: a refresh sets 2 because page 1 was just fetched; a load-more of page 4
            // sets 5.
            mPage = loadMore ? mPage + 1 : DEFAULT_PAGE + 1;
            List<MessageListData.MessagelistBean> messages = result.getMessagelist();
            // With countPerLoad 20, a page of 20 allows another load-more, while a page of 12 ends
            // paging.
            mCanLoadMore = (result.getMessagelist().size() == countPerLoad);
            if (loadMore) {
                mMessageList.addAll(messages);
                if (getListener() != null) {
                    // The listener gets an unmodifiable view of the new page only.
                    getListener().onMessageListAppended(getRequestCode(), Collections.unmodifiableList(messages));
                }
            } else {
                set(messages);
                // Only a non-empty refresh is cached, and HomeMessageListCache keeps its first 20
                // entries.
                if (messages != null && messages.size() > 0) {
                    HomeMessageListCache.put(messages, getActivity());
                }
            }
        } else if (getListener() != null) {
            // On failure the list, mPage and mCanLoadMore stay unchanged.
            getListener().onMessageListError(getRequestCode(), loadMore, error);
        }
        //  注意: 到这里是所有逻辑处理完毕之后, 不要再写代码在中
    }

    /**
     * Lets a subclass mark its cache read as loading, so load calls are held off until it
     * finishes.
     */
    protected void setLoading(boolean loading) {
        mLoading = loading;
    }

    /**
     * 设置消息列表
     */
    protected void set(List<MessageListData.MessagelistBean> messages) {
        // Holds the list object passed in, so later appends add to it. The listener gets an
        // unmodifiable view of it.
        mMessageList = messages;
        if (getListener() != null) {
            getListener().onMessageListChanged(getRequestCode(), Collections.unmodifiableList(messages));
        }
    }


    /**
     * Request state read back in onVolleyResponse. count is the page size the request asked for.
     */
    static class State {
        public boolean loadMore;
        public int count;

        public State(boolean loadMore, int count) {
            this.loadMore = loadMore;
            this.count = count;
        }
    }

    private Listener getListener() {
        return (Listener) getTarget();
    }

    @Keep
    public void onEventMainThread(HomeMessageUpdateEvent event) {
        // 列表尚未加载时没有可更新的消息
        if (mMessageList == null) {
            return;
        }
        MessageListData.MessagelistBean updateMessage = event.message;
        // The loop does not stop at the first match. Example: if messages at positions 2 and 5
        // share the customer_id, both are replaced and onMessageChanged is called twice.
        for (int i = 0; i < mMessageList.size(); i++) {
            MessageListData.MessagelistBean message = mMessageList.get(i);
            boolean changed = false;
            /**
             * 修改消息列表
             */
            if (message.getCustomer_id().equals(updateMessage.getCustomer_id())) {
                mMessageList.set(i, updateMessage);
                changed = true;
            }

            if (changed && getListener() != null) {
                getListener().onMessageChanged(getRequestCode(), i, updateMessage);
            }

        }
    }


}
