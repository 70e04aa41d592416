/*
 * Lets the user pick a bank from a searchable list and hands it back to the caller as an activity
 * result. A BankListResource attached in onCreate supplies the data, loaded after a 500 ms delay,
 * and onLoadBankListChanged replaces the adapter rows. Text typed in the menu's SearchView filters
 * the adapter. Tapping a row returns it under AddBankCardActivity.EXTRA_BANK with RESULT_OK and
 * finishes.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.adapter.BankListAdapter;
import com.torterex.kewuyou.modules.withdraw.bean.BankListData;
import com.torterex.kewuyou.modules.withdraw.cache.BankListResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;

/**
 * Description: 银行列表界面
 *
 */
public class BankListActivity extends BaseActivity implements BankListResource.Listener, SearchView.OnQueryTextListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private BankListAdapter mBankListAdapter;
    private BankListResource mBankListResource;
    /**
     * Null until the menu is first prepared, which is why onQueryTextSubmit checks it.
     */
    private SearchView searchView;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        ButterKnife.bind(this);
        mBankListResource = BankListResource.attachTo(this);
        // Starts from the resource's current list, so cached banks can show before the delayed
        // load.
        mBankListAdapter = new BankListAdapter(mBankListResource.get(),
                new ClickableSimpleAdapter.OnItemClickListener<BankListData.BanklistBean, BankListAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(RecyclerView parent, BankListData.BanklistBean item,
                                            BankListAdapter.ViewHolder holder) {
                        // The chosen bank goes back as an extra under the key AddBankCardActivity
                        // defines, and finish ends the picker right after the result is set.
                        Intent intent = new Intent();
                        intent.putExtra(AddBankCardActivity.EXTRA_BANK, item);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mRecyclerView.setAdapter(mBankListAdapter);
        // 延迟加载银行列表
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // onDestroy removes this runnable, so load is never called after the resource is
                // detached.
                mBankListResource.load();
            }
        }, 500);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is shown. Without the check, the search item would be
        // inflated again and its listeners set again.
        if (menu.findItem(R.id.search) != null) return true;
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        // Both handlers return true, which lets the search action view expand and collapse
        // normally.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true; // Return true to collapse action view
            }
        });
        // The action view must be this support SearchView class, or the cast throws.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint("银行名称");
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    protected void onDestroy() {
        // The pending load is dropped before the views are released and the resource detached, so
        // no callback touches a torn-down screen.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mBankListResource.detach();
    }

    @Override
    public void onLoadBankListData(int requestCode) {

    }

    @Override
    public void onLoadBankListComplete(int requestCode) {

    }

    @Override
    public void onLoadBankListChanged(int requestCode, BankListData data) {
        // A null result is ignored and the current rows are kept.
        if (data != null) {
            mBankListAdapter.replace(data.getBanklist());
        }
    }

    @Override
    public void onLoadBankListError(int requestCode, VolleyError error) {
        // Errors are only shown as a toast; the list keeps its previous rows.
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does not filter again, since each change has already filtered. It only clears
        // the search view's focus, and returning true marks the submit as handled.
        if (searchView != null) searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every change, including an empty string. Android's Filter runs the work off
        // the UI thread and publishes the result back on it.
        mBankListAdapter.getFilter().filter(newText);
        return true;
    }

}
