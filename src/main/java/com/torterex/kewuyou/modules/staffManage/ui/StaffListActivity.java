/*
 * Lists the company's staff, opens a staff member's detail screen on tap, and offers adding staff
 * through either the empty-state button or an options-menu item. onCreate seeds the adapter with
 * StaffListResource's current data and schedules a load 500 ms later. The resource's Listener
 * callbacks then replace the whole list, set, remove or add single entries, toggle the loading
 * indicator and toast errors. The add menu item appears only after the first load completes and
 * while the list is non-empty; supportInvalidateOptionsMenu is called whenever either condition
 * may have changed. onDestroy cancels the pending load, unbinds the views and detaches from the
 * resource.
 */
package com.torterex.kewuyou.modules.staffManage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.staffManage.adapter.StaffListAdapter;
import com.torterex.kewuyou.modules.staffManage.bean.Staff;
import com.torterex.kewuyou.modules.staffManage.bean.StaffListData;
import com.torterex.kewuyou.modules.staffManage.cache.StaffListResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class StaffListActivity extends BaseActivity implements StaffListResource.Listener {

    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;
    @Bind(R.id.btn_empty)
    Button mEmptyButton;

    private StaffListResource mStaffListResource;
    private StaffListAdapter mStaffListAdapter;
    private final Handler mHandler = new Handler();

    /**
     * Stays false until onLoadStaffListComplete, which keeps the add menu item hidden while the
     * first load is still running.
     */
    private boolean isLoadStaffListComplete = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_list);
        ButterKnife.bind(this);
        mStaffListResource = StaffListResource.attachTo(this);
        mStaffListAdapter = new StaffListAdapter(mStaffListResource.get(), new ClickableSimpleAdapter.OnItemClickListener<Staff, StaffListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView aParent, Staff aItem, StaffListAdapter.ViewHolder aViewHolder) {
                openStaffDetailActivity(aItem);
            }
        }, new ClickableSimpleAdapter.OnItemLongClickListener<Staff, StaffListAdapter.ViewHolder>() {
            // Returning true consumes the long press without doing anything, so it does not fall
            // through to the normal click.
            @Override
            public boolean onItemLongClick(RecyclerView aParent, Staff aItem, StaffListAdapter.ViewHolder aViewHolder) {
                return true;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mEmptyText.setText("\u6682\u65e0\u5458\u5de5");
        mEmptyButton.setText("\u6dfb\u52a0\u5458\u5de5");
        // With this button shown, an empty list offers adding staff through addStaffClick, which
        // stands in for the hidden menu item.
        mEmptyButton.setVisibility(View.VISIBLE);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mStaffListAdapter);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStaffListResource.load();
            }
        },500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mStaffListResource.detach();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated prepare calls from inflating the add item twice, and lets
        // it vanish when the conditions below stop holding.
        menu.clear();
        // For example, after the load completes with 3 staff the add item is shown; with 0 staff
        // it stays hidden and the empty-state button is used instead.
        if(isLoadStaffListComplete && mStaffListAdapter!=null && mStaffListAdapter.getItemCount()!=0){
            getMenuInflater().inflate(R.menu.add,menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The button's listener is attached in the view binder; this annotation names the method it
     * calls.
     */
    @OnClick(R.id.btn_empty)
    public void addStaffClick() {
        Intent intent = new Intent(this, AddStaffActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The menu path opens the same AddStaffActivity as the empty-state button.
            case R.id.add:
                Intent intent = new Intent(this, AddStaffActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadStaffListData(int requestCode) {
        // The indicator is shown only over an empty list, so seeded rows stay visible while they
        // are refreshed.
        if (mStaffListAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
    }

    @Override
    public void onLoadStaffListComplete(int requestCode) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
        // The flag is set before invalidating so that onPrepareOptionsMenu already sees the
        // finished load.
        isLoadStaffListComplete = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onLoadStaffListChanged(int requestCode, StaffListData aStaffListData) {
        mStaffListAdapter.replace(aStaffListData.getStafflist());
    }

    /**
     * Replaces just the entry at position; the caller must pass an index inside the adapter's
     * current range.
     */
    @Override
    public void onLoadStaffListChanged(int requestCode, int position, Staff aStaff) {
        mStaffListAdapter.set(position,aStaff);
    }
    @Override
    public void onStaffListRemoved(int requestCode, int position) {
        mStaffListAdapter.remove(position);
        // When the removed entry was the last one, the empty view is shown here directly and the
        // menu is refreshed so the add item disappears.
        if (mStaffListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onStaffListAdded(int requestCode, Staff aStaff) {
        // A count of 0 before adding means the list goes from empty to one row, so the empty view
        // is swapped back for the list.
        if (mStaffListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mStaffListAdapter.add(aStaff);
        // A count of exactly 1 means the list just became non-empty and the add item must appear;
        // at 2 or more the menu is already right. The item still needs isLoadStaffListComplete to
        // be true.
        if (mStaffListAdapter.getItemCount() == 1) {
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onLoadStaffListError(int requestCode, VolleyError aError) {
        ToastUtils.show(ApiError.getErrorString(this, aError), this);
    }

    private void openStaffDetailActivity(Staff aStaff) {
        // The detail screen receives the tapped Staff under StaffDetailActivity.EXTRA_STAFF; no
        // result is expected back.
        Intent intent = new Intent(this, StaffDetailActivity.class);
        intent.putExtra(StaffDetailActivity.EXTRA_STAFF, aStaff);

        startActivity(intent);
    }
}
