/*
 * Lists the branches of one bank within one province and city, lets the user filter them by
 * typing, and returns the chosen branch to the caller. onCreate reads the bank, province and city
 * from the launching intent, sets up the list and adapter, and schedules loadData half a second
 * later. loadData shows a loading indicator and starts a request whose answer comes back through
 * onVolleyResponse. A SearchView in the options menu feeds each text change into the adapter's
 * filter. Tapping a row finishes the activity with RESULT_OK and that row's item.
 */
package com.torterex.kewuyou.modules.shopAuth.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.shopAuth.adapter.SubBankListAdapter;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthInfo;
import com.torterex.kewuyou.modules.shopAuth.bean.SubBankListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class SubBankListActivity extends BaseActivity implements RequestFragment.Listener, SearchView.OnQueryTextListener {

    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;

    /**
     * The inputs are namespaced by the class's simple name, for example
     * "SubBankListActivity.extra_bank". The result key EXTRA_RESULT carries no prefix.
     */
    private static final String KEY_PREFIX = SubBankListActivity.class.getSimpleName() + ".";
    public static final String EXTRA_BANK = KEY_PREFIX + "extra_bank";
    public static final String EXTRA_PROVINCE = KEY_PREFIX + "extra_province";
    public static final String EXTRA_CITY = KEY_PREFIX + "extra_city";
    public static final String EXTRA_RESULT = "extra_result";

    private static final int REQUEST_CODE_LOAD_SUB_BANK = 20001;

    private SubBankListAdapter mSubBankListAdapter;

    /**
     * These three fields are set once in onCreate. loadData calls getName on mCurrentBank, so the
     * caller must supply EXTRA_BANK.
     */
    private ShopAuthInfo.BanksBean mCurrentBank;
    private String mCurrentCity;
    private String mCurrentProvince;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_bank_list);
        ButterKnife.bind(this);
        mCurrentBank = getIntent().getParcelableExtra(EXTRA_BANK);
        mCurrentCity = getIntent().getStringExtra(EXTRA_CITY);
        mCurrentProvince = getIntent().getStringExtra(EXTRA_PROVINCE);
        // The adapter starts with no data; onLoadSubBankResponse fills it later through replace.
        mSubBankListAdapter = new SubBankListAdapter(null, new ClickableSimpleAdapter.OnItemClickListener<SubBankListData.BanksBean, SubBankListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, SubBankListData.BanksBean item, SubBankListAdapter.ViewHolder holder) {
                Intent intent = new Intent();
                // The tapped item travels back to the caller under EXTRA_RESULT, and finish closes
                // the list right after the result is set.
                intent.putExtra(EXTRA_RESULT, item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mEmptyText.setText("暂无开户支行");
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mRecyclerView.setAdapter(mSubBankListAdapter);
        // Loading starts 500 ms after creation. onDestroy removes this pending callback, so
        // loadData cannot run on a destroyed activity.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
    }

    private void loadData() {
        // The indicator shown here is hidden again at the start of onLoadSubBankResponse.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        ApiRequest<SubBankListData> request = ApiRequests.newShopAuthSubBankInfo(this, mCurrentBank.getName(), mCurrentProvince, mCurrentCity);
        RequestFragment.startRequest(REQUEST_CODE_LOAD_SUB_BANK, request, null, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Only REQUEST_CODE_LOAD_SUB_BANK is handled; responses with any other code are ignored.
        switch (requestCode) {
            case REQUEST_CODE_LOAD_SUB_BANK:
                onLoadSubBankResponse(successful, (SubBankListData) result, error);
                break;
        }
    }

    private void onLoadSubBankResponse(boolean successful, SubBankListData result, VolleyError error) {
        // The indicator is hidden before the branch, so it disappears on both success and failure.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
        if (successful) {
            // On success the list is replaced with the response's banks. On failure the current
            // rows stay and a toast shows the error text.
            mSubBankListAdapter.replace(result.getBanks());
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * searchView is assigned only in onPrepareOptionsMenu, so it stays null until the menu has
     * been prepared; onQueryTextSubmit checks for that.
     */
    private SearchView searchView;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu can run each time the menu is shown. Inflating only when the search
        // item is absent keeps the search item from being added twice, while the listener and hint
        // below are set again on every call.
        if (menu.findItem(R.id.search) == null) {
            getMenuInflater().inflate(R.menu.search, menu);
        }
        MenuItem searchItem = menu.findItem(R.id.search);
        // Both callbacks return true, so the search item is allowed to expand and collapse.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return true;
            }
        });
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint("银行名称");
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (searchView != null) {
            searchView.clearFocus();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke reruns the adapter's filter with the full current text.
        this.mSubBankListAdapter.getFilter().filter(newText);
        return true;
    }
}
