/*
 * Lets the user pick one staff identity from a list and hands the choice back to the caller as an
 * activity result. A caller builds the launch intent with newInstance and reads the choice from
 * the result with listBean4Result. onCreate binds the views, attaches to StaffIdentityResource,
 * seeds the adapter with the resource's current data and schedules a load 500 ms later. The
 * resource reports back through the Listener callbacks, which toggle the loading indicator,
 * replace the list or toast an error. onDestroy cancels any pending load, unbinds the views and
 * detaches from the resource.
 */
package com.torterex.kewuyou.modules.staffManage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.staffManage.adapter.StaffIdentityAdapter;
import com.torterex.kewuyou.modules.staffManage.bean.StaffIdentityData;
import com.torterex.kewuyou.modules.staffManage.cache.StaffIdentityResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class StaffIdentityActivity extends BaseActivity implements StaffIdentityResource.Listener{

    /**
     * Prefixing with the fully qualified class name keeps this extra key distinct from keys built
     * from other names.
     */
    private static final String EXTRA_PREFIX = StaffIdentityActivity.class.getName();
    private static final String RESULT_LIST_BEAN = EXTRA_PREFIX + "RESULT_LIST_BEAN";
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

    private StaffIdentityResource mStaffIdentityResource;
    private StaffIdentityAdapter mStaffIdentityAdapter;
    private final Handler mHandler = new Handler();

    /**
     * Reads back the bean stored under RESULT_LIST_BEAN in onItemClick. getSerializableExtra
     * returns null when the intent has no such extra, for example when the picker was closed
     * without a choice.
     */
    public static StaffIdentityData.ListBean listBean4Result(Intent intent) {
        return (StaffIdentityData.ListBean) intent.getSerializableExtra(RESULT_LIST_BEAN);
    }

    public static Intent newInstance(Context aContext) {
        return new Intent(aContext, StaffIdentityActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_identity);
        ButterKnife.bind(this);
        mStaffIdentityResource = StaffIdentityResource.attachTo(this);
        mStaffIdentityAdapter = new StaffIdentityAdapter(mStaffIdentityResource.get(),
                new ClickableSimpleAdapter.OnItemClickListener<StaffIdentityData.ListBean, StaffIdentityAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(RecyclerView aParent, StaffIdentityData.ListBean aItem, StaffIdentityAdapter.ViewHolder aViewHolder) {
                        // The chosen item travels in a fresh intent under RESULT_LIST_BEAN, and
                        // finish() returns it to the caller with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_LIST_BEAN, aItem);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mEmptyText.setText("\u6682\u65e0\u5458\u5de5\u8eab\u4efd\u53ef\u9009");
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mStaffIdentityAdapter);
        // The load is posted to mHandler rather than run directly, so onDestroy can cancel it if
        // the activity closes within the 500 ms delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStaffIdentityResource.load();
            }
        },500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so the delayed load cannot run against a
        // resource that detach() has already released.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mStaffIdentityResource.detach();
    }

    @Override
    public void onLoadStaffIdentityData(int requestCode) {
        // The indicator is shown only when the adapter holds no rows, so rows already seeded from
        // the resource stay visible during a refresh.
        if (mStaffIdentityAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
    }

    @Override
    public void onLoadStaffIdentityComplete(int requestCode) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    @Override
    public void onLoadStaffIdentityChanged(int requestCode, StaffIdentityData aStaffIdentityData) {
        // The whole adapter content is replaced by the new list; no per-item merge is done.
        mStaffIdentityAdapter.replace(aStaffIdentityData.getList());
    }

    @Override
    public void onLoadStaffIdentityError(int requestCode, VolleyError aError) {
        // ApiError turns the Volley error into the message text shown in the toast.
        ToastUtils.show(ApiError.getErrorString(this, aError), this);
    }
}
