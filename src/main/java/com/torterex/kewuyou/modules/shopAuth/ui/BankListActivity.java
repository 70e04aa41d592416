/*
 * Shows a searchable list of banks and returns the tapped one to the caller under EXTRA_RESULT
 * with RESULT_OK. The list comes from the EXTRA_BANK_LIST intent extra. When that is missing or
 * empty, the activity waits half a second, requests shop auth info through RequestFragment and
 * replaces the adapter contents with the banks in the reply. Search text filters the adapter on
 * every change. A Handler holds the delayed load and is cleared in onDestroy.
 */
package com.torterex.kewuyou.modules.shopAuth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.shopAuth.adapter.BankListAdapter;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthInfo;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import java.util.ArrayList;

/**
 * 开户行
 */
public class BankListActivity extends BaseActivity implements  SearchView.OnQueryTextListener,
        RequestFragment.Listener{
    /**
     * Example: EXTRA_BANK_LIST becomes "BankListActivity.extra_bank_list". EXTRA_RESULT has no
     * prefix, so callers read the result with the bare key.
     */
    public static final String KEY_PREFIX=BankListActivity.class.getSimpleName()+".";
    public static final String EXTRA_BANK_LIST=KEY_PREFIX+"extra_bank_list";
    public static final String EXTRA_RESULT="extra_result";
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    private BankListAdapter mBankListAdapter;
    /**
     * Holds only the delayed load posted from onCreate; onDestroy clears it so the request is not
     * started after the activity is gone.
     */
    private final Handler mHandler = new Handler();

    private SearchView searchView;

    /**
     * Tags the shop-auth request so onVolleyResponse can route its reply.
     */
    private static final int REQUEST_CODE_LOAD_SHOP_AUTH_INFO = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        ButterKnife.bind(this);
        // May be null when the caller sent no list; the adapter gets it as is, and the fetched
        // banks fill it in later.
        ArrayList<ShopAuthInfo.BanksBean> banksBeen=  getIntent().getParcelableArrayListExtra(EXTRA_BANK_LIST);
        mBankListAdapter = new BankListAdapter(
                banksBeen,
                new ClickableSimpleAdapter.OnItemClickListener<ShopAuthInfo.BanksBean, BankListAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(RecyclerView parent, ShopAuthInfo.BanksBean item, BankListAdapter.ViewHolder holder) {
                        // The tapped bean goes back as a parcelable extra, and finish returns
                        // control to the calling screen.
                        Intent data = new Intent();
                        data.putExtra(EXTRA_RESULT, item);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mBankListAdapter);


        // With no banks supplied, the network load is posted 500 ms later instead of running
        // inline in onCreate.
        if(banksBeen==null ||banksBeen.size()==0){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadShopAuthInfo();
                }
            },500);

        }


    }

    private void loadShopAuthInfo(){
        // Shows the loading indicator; onLoadShopAuthResponse hides it on both success and
        // failure.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        ApiRequest<ShopAuthInfo> request = ApiRequests.newShopAuthInfo(this);
        // No request state is passed; the reply arrives in onVolleyResponse under
        // REQUEST_CODE_LOAD_SHOP_AUTH_INFO.
        RequestFragment.startRequest(REQUEST_CODE_LOAD_SHOP_AUTH_INFO, request, null, this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu can run many times, and the lookup keeps the search item from being
        // inflated more than once. The listeners are set again on each call.
        if (menu.findItem(R.id.search) == null) {
            getMenuInflater().inflate(R.menu.search, menu);
        }
        MenuItem searchItem = menu.findItem(R.id.search);
        // Returning true from both callbacks lets the search view expand and collapse.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint("银行名称");
        searchView.setOnQueryTextListener(this);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed load before the views are unbound.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens as the user types, so a submit only clears focus from the
        // search view.
        if (searchView != null) {
            searchView.clearFocus();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mBankListAdapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_LOAD_SHOP_AUTH_INFO:
                onLoadShopAuthResponse(successful, (ShopAuthInfo) result, error);
                break;
        }
    }

    private void onLoadShopAuthResponse(boolean successful, ShopAuthInfo result, VolleyError error) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
        if (successful) {

            // On success the fetched banks replace the list. On failure an error toast is shown
            // and the list stays unchanged.
            mBankListAdapter.replace(result.getBanks());
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }
}
