/*
 * Searches orders by keyword and lists the matches. Pressing the search key on the soft keyboard
 * hides the keyboard, empties the list, shows the loading animation and starts one order-list
 * request through RequestFragment. onVolleyResponse hides the animation and then either fills the
 * adapter with the returned order list or shows the error as a toast. Tapping a result opens one
 * of three detail screens, chosen by the first character of the order id.
 */
package com.torterex.kewuyou.modules.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.main.info.OrderListData;
import com.torterex.kewuyou.modules.main.ui.OrderListAdapter;
import com.torterex.kewuyou.modules.order.ui.DinnerOrderDetailActivity;
import com.torterex.kewuyou.modules.order.ui.OrderDetailActivity;
import com.torterex.kewuyou.modules.order.ui.OtherOrderDetailActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.CommonUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class SearchActivity extends BaseActivity implements RequestFragment.Listener {
    /**
     * Tag for the search request; onVolleyResponse does not compare against it and treats every
     * response as a search result.
     */
    private static final int REQUEST_CODE_SEARCH = 666;


    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.search_text_clear)
    ImageView mSearchTextClear;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;

    /**
     * Created in onCreate with no initial items; it is cleared before each search and refilled by
     * replace on success.
     */
    private OrderListAdapter mOrderListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        // Each item tap passes that order's id to openOrderDetailActivity.
        mOrderListAdapter = new OrderListAdapter(null, new ClickableSimpleAdapter.OnItemClickListener<OrderListData.OrderlistBean, OrderListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, OrderListData.OrderlistBean item, OrderListAdapter.ViewHolder holder) {
                openOrderDetailActivity(item.getId());
            }
        });
        mRecyclerView.setAdapter(mOrderListAdapter);

        init();
    }

    private void init() {
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text; clearSearchText empties the
                // field, which fires this watcher and hides the icon again.
                if (!TextUtils.isEmpty(s)) {
                    mSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchTextClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query, yet the method returns true for every
                // action, so it also reports the actions it ignores as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideSoftKey(SearchActivity.this);
                    // The list is cleared before the request is sent, so a failed search leaves it
                    // empty instead of showing the old results.
                    clearData();
                    showSearchAnim();
                    getSearchResult(v.getText().toString());
                }
                return true;
            }
        });
    }

    private void showSearchAnim() {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
    }

    private void hideSearchAnim() {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    private void clearData() {
        mOrderListAdapter.clear();
    }

    private void getSearchResult(String keyword) {
        // Sends the keyword with the fixed arguments 1 and 9999 and null for the other filters.
        ApiRequest<OrderListData> request =
                ApiRequests.newOrderListRequest(this, 1, 9999, null, keyword, null, null);
        RequestFragment.startRequest(REQUEST_CODE_SEARCH, request, null, this);
    }

    @OnClick(R.id.search_text_clear)
    public void clearSearchText() {
        mSearchEdit.setText("");
    }

    @OnClick(R.id.search_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // The animation is hidden whether the request succeeded or failed.
        hideSearchAnim();

        if (successful) {
            // The cast relies on the search request being the only one that reports to this
            // listener.
            OrderListData orderListData = (OrderListData) result;
            mOrderListAdapter.replace(orderListData.getOrderlist());
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void openOrderDetailActivity(String order_id) {
        // An empty id opens nothing; this check also ensures charAt(0) has a character to read.
        if (!StringUtils.isEmpty(order_id)) {
            Intent i = new Intent();
            //订单号首字母决定打开哪个详情页
            if ('d' == order_id.charAt(0)) {
                // An id starting with 'd', such as "d1024", opens OtherOrderDetailActivity, and
                // one starting with 'o' opens DinnerOrderDetailActivity; any other first
                // character, including upper-case 'D' or 'O', opens OrderDetailActivity.
                i.setClass(this, OtherOrderDetailActivity.class);
                i.putExtra(OtherOrderDetailActivity.EXTRA_ORDER_ID, order_id);
            } else if ('o' == order_id.charAt(0)) {
                i.setClass(this, DinnerOrderDetailActivity.class);
                i.putExtra(DinnerOrderDetailActivity.EXTRA_ORDER_ID, order_id);
            } else {
                i.setClass(this, OrderDetailActivity.class);
                i.putExtra(OrderDetailActivity.EXTRA_ORDER_ID, order_id);
            }
            startActivity(i);
        }
    }
}
