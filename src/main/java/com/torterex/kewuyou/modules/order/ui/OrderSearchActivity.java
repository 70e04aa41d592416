/*
 * Searches orders by the text typed in the box and pages through the results. The search key, the
 * search button and pull-to-refresh each reset page to 1 and call requestData, while scrolling to
 * the bottom moves to the next page and shows a progress row. requestData blocks overlapping calls
 * with isLoading, records whether the call appends, and starts the request through
 * RequestFragment. onSearchOrderResponse then appends to or replaces the list, steps page back
 * after an empty or failed load-more, and clears the flags. The progress row's visibility survives
 * recreation through a retained fragment.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.campusapp.router.Router;

import com.android.volley.VolleyError;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.retainedFragment.RetainDataFragment;
import com.torterex.kewuyou.modules.main.info.OrderListData;
import com.torterex.kewuyou.modules.main.ui.OrderListAdapter;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.CommonUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.NoChangeAnimationItemAnimator;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class OrderSearchActivity extends AppCompatActivity implements TextWatcher, RequestFragment.Listener {

    private static final String KEY_PREFIX = OrderSearchActivity.class.getName() + ".";

    private static final String RETAIN_DATA_KEY_VIEW_STATE = KEY_PREFIX + "view_state";

    /**
     * Request code that onVolleyResponse matches to route the search response.
     */
    private static final int REQUEST_CODE_ORDER_SEARCH = 6 * 111;

    @Bind(R.id.toolbar)
    Toolbar mToolBar;

    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;

    @Bind(R.id.et_search)
    EditText mSearchEditText;

    @Bind(R.id.btn_search)
    Button mSearchButton;

    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;

    /**
     * page is the page last requested. loadMore records whether the running request appends to the
     * list. isLoading blocks a new request until the response arrives.
     */
    private int page = 1;
    private boolean loadMore = false;
    private boolean isLoading = false;

    private RetainDataFragment mRetainDataFragment;

    private LoadMoreAdapter mAdapter;

    private OrderListAdapter mOrderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mToolBar.setTitle("");
        mToolBar.setContentInsetStartWithNavigation(0);
        mToolBar.setNavigationIcon(R.drawable.ic_back_gray);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false,
                // so default handling applies.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    // Blank or whitespace-only input shows a toast instead of searching, but the
                    // action is still reported as handled.
                    if (TextUtils.isEmpty(mSearchEditText.getText().toString().trim())) {
                        ToastUtils.show("请输入订单号、名称搜索", OrderSearchActivity.this);
                    } else {
                        requestData(page);
                        CommonUtils.hideSoftKey(OrderSearchActivity.this);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // The retained fragment carries the view state across recreation; see onSaveInstanceState
        // and the end of init.
        mRetainDataFragment = RetainDataFragment.attachTo(this);

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_ball_slogan_refresh, null);
        mPtrFrameLayout.setHeaderView(headerView);
        // The inflated header is also registered as the UI handler, so the layout's root must
        // implement PtrUIHandler or this cast fails.
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) headerView);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                requestData(page);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new NoChangeAnimationItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));

        // A tapped item opens its order detail through a router URL built from the order number;
        // an item without a number does nothing.
        mOrderListAdapter = new OrderListAdapter(null, new ClickableSimpleAdapter.OnItemClickListener<OrderListData.OrderlistBean, OrderListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, OrderListData.OrderlistBean item, OrderListAdapter.ViewHolder holder) {
                if (!StringUtils.isEmpty(item.getNo())) {
                    Router.open("activity://orderDetail/no/" + item.getNo());
                }
            }
        });
        // LoadMoreAdapter wraps the order adapter and adds the progress row shown while the next
        // page loads.
        mAdapter = new LoadMoreAdapter(R.layout.load_more_card_item, mOrderListAdapter);
        mRecyclerView.setAdapter(mAdapter);

        //StickyHeaders
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mOrderListAdapter);
        mRecyclerView.addItemDecoration(headersDecor);

        //Adapter data watcher to invalidate cached headers
        mOrderListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // When a request is already running the scroll is ignored before page is bumped,
                // so page is not advanced twice for one load.
                if (isLoading) {
                    return;
                }
                page++;
                mAdapter.setProgressVisible(true);
                requestData(page);
            }
        });

        // remove both reads and deletes the saved state, so it is applied once per recreation.
        ViewState viewState = (ViewState) mRetainDataFragment.remove(RETAIN_DATA_KEY_VIEW_STATE);
        if (viewState != null) {
            onRestoreViewState(viewState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state goes into the retained fragment rather than the Bundle, and init reads it back
        // on the next onCreate.
        mRetainDataFragment.put(RETAIN_DATA_KEY_VIEW_STATE, onSaveViewState());
    }

    private ViewState onSaveViewState() {
        return new ViewState(mAdapter.isProgressVisible());
    }

    private void onRestoreViewState(ViewState state) {
        mAdapter.setProgressVisible(state.adapterProgressVisible);
    }

    private void requestData(int page) {
        // An overlapping request is dropped, but refreshComplete still closes a pull-to-refresh
        // that asked for it.
        if (isLoading) {
            mPtrFrameLayout.refreshComplete();
            return;
        }
        isLoading = true;
        // Any page above 1 counts as a load-more: page 3 appends to the list, while page 1
        // replaces it.
        if (page > 1) {
            loadMore = true;
        } else {
            loadMore = false;
        }
        String searchStr = mSearchEditText.getText().toString().trim();
        // The page size is fixed at 15, and only the trimmed search text is sent as a filter; the
        // other filters are null.
        ApiRequest<OrderListData> request = ApiRequests.newOrderListRequest(this, page, 15, null, searchStr, null, null);
        RequestFragment.startRequest(REQUEST_CODE_ORDER_SEARCH, request, null, this);
    }

    @OnClick({R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Follows the same flow as the search key but skips the empty-text check;
                // afterTextChanged keeps this button disabled while the box is empty.
                page = 1;
                requestData(page);
                CommonUtils.hideSoftKey(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled and blue only while the box has text, and clearing the box also
        // empties the results.
        mSearchButton.setEnabled(s.length() > 0);
        mSearchButton.setTextColor(getResources().getColor(s.length() > 0 ? R.color.blue : R.color.gray));
        if (s.length() == 0) {
            mOrderListAdapter.clear();
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_ORDER_SEARCH:
                onSearchOrderResponse(successful, (OrderListData) result, error);
                break;
        }
    }

    private void onSearchOrderResponse(boolean successful, OrderListData result, VolleyError error) {
        if (successful) {
            if (loadMore) {
                // An empty load-more page steps page back. For example, if page 4 comes back
                // empty, page returns to 3 and the next scroll asks for page 4 again.
                if (result.getOrderlist().size() == 0) {
                    page--;
                    ToastUtils.show("没有更多的订单数据了...", this);
                } else {
                    mOrderListAdapter.addAll(result.getOrderlist());
                }
            } else {
                // A first-page search with no hits clears the old results so they are not mistaken
                // for matches.
                if (result.getOrderlist().size() == 0) {
                    mOrderListAdapter.clear();
                    ToastUtils.show("搜索不到匹配的订单", this);
                } else {
                    mOrderListAdapter.replace(result.getOrderlist());
                }
            }
        } else {
            // A failed load-more also steps page back, while a failed first page leaves the
            // current list in place.
            if (loadMore) {
                page--;
            }
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        // Reached on success and failure alike, so the progress row, the refresh header and the
        // isLoading guard are reset after each response.
        mAdapter.setProgressVisible(false);
        mPtrFrameLayout.refreshComplete();
        isLoading = false;
    }

    /**
     * Holds only the progress row's visibility; the list data is not kept.
     */
    private static class ViewState {
        public boolean adapterProgressVisible;

        public ViewState(boolean adapterProgressVisible) {
            this.adapterProgressVisible = adapterProgressVisible;
        }
    }
}
