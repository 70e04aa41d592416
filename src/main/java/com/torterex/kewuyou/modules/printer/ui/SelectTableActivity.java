/*
 * Shows the shop's tables from a network request in a multi-choice list and returns the checked
 * Table objects to the caller under EXTRA_RESULT. The load is scheduled as one Runnable on a
 * main-thread Handler. mTableListLoadPending records that the load has not yet run, so onPause can
 * cancel it and onResume can post it again. onVolleyResponse fills the adapter and hides the
 * loading view. Each check change invalidates the menu, so the confirm item shows the current
 * count.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.printer.ui.adapter.TableAdapter;
import com.torterex.kewuyou.modules.table.bean.Table;
import com.torterex.kewuyou.modules.table.bean.TableListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceAdapterHelperBase;

import java.util.ArrayList;
import java.util.Set;

public class SelectTableActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * The class-name prefix keeps the key distinct, giving
     * "com.torterex.kewuyou.modules.printer.ui.SelectTableActivity.result".
     */
    private static final String KEY_PREFIX
            = SelectTableActivity.class.getName() + ".";
    public static final String EXTRA_RESULT = KEY_PREFIX + "result";
    /**
     * Identifies the table request; onVolleyResponse does not compare it, since this is the only
     * request the screen starts.
     */
    private static final int REQUEST_CODE_LOAD_TABLE_LIST = 23;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;

    private TableAdapter mTableAdapter;

    private final Handler mHandler = new Handler();
    /**
     * True from onCreate until the runnable starts; onResume reposts the load only while it is
     * true, so a load that has started is never repeated on later resumes.
     */
    private boolean mTableListLoadPending;
    private final Runnable mLoadTableListRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before loading, so pausing during the request does not send a
            // second request on resume.
            mTableListLoadPending = false;
            loadShopTableList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_table);
        ButterKnife.bind(this);

        mTableAdapter = new TableAdapter(savedInstanceState);
        mTableAdapter.setChoiceMode(MultiChoiceAdapterHelperBase.CHOICE_MODE_MULTIPLE);
        mTableAdapter.setCheckChangeListener(new MultiChoiceAdapterHelperBase.OnCheckChangeListener() {
            @Override
            public void onCheckChanged() {
                supportInvalidateOptionsMenu();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST)
        );
        mRecyclerView.setAdapter(mTableAdapter);

        // The table list is requested 500 ms after the screen opens or resumes, on the main thread.
        mTableListLoadPending = true;
        mHandler.postDelayed(mLoadTableListRunnable, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so the first post is replaced here and the 500 ms
        // count restarts. Example: if the screen is paused at 300 ms and resumed later, the load
        // runs 500 ms after that resume.
        if (mTableListLoadPending) {
            mHandler.removeCallbacks(mLoadTableListRunnable);
            mHandler.postDelayed(mLoadTableListRunnable, 500);
        }
    }

    @Override
    protected void onPause() {
        // Drops a queued load while the screen is hidden; the flag stays true, so onResume posts
        // it again. Because onPause runs before onDestroy, no queued load outlives the views.
        mHandler.removeCallbacks(mLoadTableListRunnable);
        super.onPause();
    }

    private void loadShopTableList() {
        // The loading view is shown before the request; only a successful response hides it again.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);

        ApiRequest<TableListData> request = ApiRequests.newShopTableList(this);
        RequestFragment.startRequest(REQUEST_CODE_LOAD_TABLE_LIST, request, null, this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.confirm, menu);
        MenuItem menuItem = menu.findItem(R.id.confirm);

        // With 2 tables checked the title becomes 确定(2) and the item is enabled; with none checked
        // the item keeps the state set by the menu resource.
        int checkedItemCount = mTableAdapter.getCheckedItemCount();
        if (checkedItemCount > 0) {
            menuItem.setTitle("确定(" + mTableAdapter.getCheckedItemCount() + ")");
            menuItem.setEnabled(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.confirm:
                // Checked positions are resolved through the adapter in the set's iteration order,
                // so the returned list follows that order.
                Set<Integer> checkedItems = mTableAdapter.getCheckedItems();
                ArrayList<Table> tables = new ArrayList<>();
                for (Integer checkPosition : checkedItems) {
                    Table table = mTableAdapter.getItem(checkPosition);
                    tables.add(table);
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(EXTRA_RESULT, tables);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // No handler cleanup is done here because onPause has already removed the runnable.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onVolleyResponse(int requestCode,
                                 boolean successful,
                                 Object result,
                                 VolleyError volleyError,
                                 Object requestState) {
        if (successful) {
            TableListData data = (TableListData) result;

            // The fetched list replaces the adapter's contents, and then the loading view is
            // hidden.
            mTableAdapter.replace(data.getList());

            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
        } else {
            // On failure only a toast is shown, and the loading view stays as it is.
            ToastUtils.show(ApiError.getErrorString(this, volleyError), this);
        }
    }
}
