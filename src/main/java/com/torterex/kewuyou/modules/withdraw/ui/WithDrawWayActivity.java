/*
 * Lists saved withdrawal methods so one can be picked. onCreate attaches a WithdrawWayResource and
 * builds the adapter from its get(). Tapping an item returns it to the caller as an activity
 * result and finishes the screen. Both the empty-state button and the menu's add item open
 * AddBankCardActivity. The resource's callbacks either replace the list or add one item to it. The
 * load runs 500 ms after creation and is cancelled in onDestroy along with unbinding and
 * detaching.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.adapter.WithdrawWayAdapter;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData;
import com.torterex.kewuyou.modules.withdraw.cache.WithdrawWayResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;

public class WithDrawWayActivity extends BaseActivity implements WithdrawWayResource.Listener {
    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;

    @Bind(R.id.empty_view)
    View mEmptyView;

    @Bind(R.id.tv_empty)
    TextView mEmptyText;

    @Bind(R.id.btn_empty)
    Button mEmptyButton;

    private WithdrawWayAdapter mWithdrawWayAdapter;

    /**
     * Valid from attachTo in onCreate until detach in onDestroy.
     */
    private WithdrawWayResource mWithdrawWayResource;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_way);
        ButterKnife.bind(this);
        mWithdrawWayResource = WithdrawWayResource.attachTo(this);
        // On a tap, the chosen item goes back under WithDrawActivity.EXTRA_WITHDRAW with
        // RESULT_OK, and the screen closes; the caller gets it in its activity result.
        mWithdrawWayAdapter = new WithdrawWayAdapter(mWithdrawWayResource.get(), new ClickableSimpleAdapter.OnItemClickListener<WithdrawData.ListBean,
                WithdrawWayAdapter.ViewHolder>() {

            @Override
            public void onItemClick(RecyclerView parent, WithdrawData.ListBean item, WithdrawWayAdapter.ViewHolder holder) {
                Intent intent = new Intent();
                intent.putExtra(WithDrawActivity.EXTRA_WITHDRAW, item);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, this);

        mEmptyText.setText("暂无提现方式");
        mEmptyButton.setText("添 加");
        // The empty state shows an add button, and its clicks reach add().
        mEmptyButton.setVisibility(View.VISIBLE);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));

        mRecyclerView.setAdapter(mWithdrawWayAdapter);
        // Loads the methods 500 ms after creation; onDestroy removes this post if it is still
        // pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWithdrawWayResource.load();
            }
        }, 500);
    }

    /**
     * Opens the add-bank-card screen as a normal start, not for a result.
     */
    @OnClick(R.id.btn_empty)
    public void add() {
        Intent intent = new Intent(this, AddBankCardActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item is handled here; super still runs for every item.
        switch (item.getItemId()) {
            case R.id.add:
                Intent intent = new Intent(this, AddBankCardActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the posted load before unbinding and detaching.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mWithdrawWayResource.detach();
    }

    @Override
    public void onLoadWithDrawData(int requestCode) {

    }

    @Override
    public void onLoadWithDrawComplete(int requestCode) {

    }

    @Override
    public void onLoadWithDrawChanged(int requestCode, WithdrawData data) {
        if (data != null) {
            mWithdrawWayAdapter.replace(data.getList());
        }
    }

    @Override
    public void onLoadWithDrawError(int requestCode, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void onWithdrawAdded(int requestCode, WithdrawData.ListBean withdraw) {
        mWithdrawWayAdapter.add(withdraw);
    }
}
