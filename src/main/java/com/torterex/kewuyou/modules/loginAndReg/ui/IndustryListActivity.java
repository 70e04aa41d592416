/*
 * Fetches the industry list for a phone number passed in the intent and shows it in a
 * RecyclerView. onCreate binds the views, sets up the list and, half a second later, starts a
 * request through RequestFragment while a loading indicator is shown. The reply comes back in
 * onVolleyResponse and is routed by request code to onLoadIndustryListResponse. That method either
 * sets a new adapter with a copy of the list, or logs the error and shows it as a toast. In both
 * cases it then hides the indicator and clears the loading flag.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.IndustryListAdapter;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.loginAndReg.info.IndustryListData;
import com.torterex.kewuyou.network.Callback;
import com.torterex.kewuyou.network.HttpManager;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.NoChangeAnimationItemAnimator;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import java.util.ArrayList;
import java.util.List;

public class IndustryListActivity extends BaseActivity implements RequestFragment.Listener {

    private static final int REQUEST_CODE_GET_INDUSTRY_LIST = 0;
    /**
     * Prefixing keys with the class name keeps these extras apart from other screens' keys; for
     * example, EXTRA_TEL becomes the class name followed by ".tel".
     */
    public static final String KEY_PREFIX = IndustryListActivity.class.getName() + ".";
    public static final String EXTRA_INDUSTRY = KEY_PREFIX + "industry";
    public static final String EXTRA_TEL = KEY_PREFIX + "tel";

    @Bind(R.id.industryRecyclerView)
    RecyclerView mIndustryRecyclerView;
    private IndustryListAdapter mIndustryListAdapter;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;

    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;

    /**
     * True while a list request is in flight; loadIndustryList checks it so that a repeated call
     * does not start a second request.
     */
    private boolean mLoadingIndustryList;
    private String tel;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; it runs the
     * delayed first load.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_list);
        ButterKnife.bind(this);
        // Null if the launching intent has no EXTRA_TEL; the value is passed to the request
        // unchanged.
        tel = getIntent().getStringExtra(EXTRA_TEL);
        initView();
        // Delays the first load by 500 ms; an exception thrown while starting the load is printed
        // rather than crashing the screen.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loadIndustryList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    private void initView() {
        // A fixed size lets the RecyclerView skip measuring itself again when the adapter contents
        // change.
        mIndustryRecyclerView.setHasFixedSize(true);
        mIndustryRecyclerView.setItemAnimator(new NoChangeAnimationItemAnimator());
        mIndustryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mIndustryRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mIndustryRecyclerView.setAdapter(mIndustryListAdapter);
    }

    private void loadIndustryList() {
        if (!mLoadingIndustryList) {
            // Shows the loading indicator, which onLoadIndustryListResponse hides again whatever
            // the outcome.
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
            ApiRequest<IndustryListData> request = ApiRequests.newIndustryListRequest(this, tel);
            // The result comes back later in onVolleyResponse under
            // REQUEST_CODE_GET_INDUSTRY_LIST.
            RequestFragment.startRequest(REQUEST_CODE_GET_INDUSTRY_LIST, request, null, this);
            mLoadingIndustryList = true;
        }
    }

    private void getIndustryList() {
        // On success a new adapter replaces the current one; on failure nothing is done.
        HttpManager.getServerApi().getIndustryList(tel, "heyu").enqueue(new Callback<IndustryListData>() {
            @Override
            public void success(IndustryListData industryListData) {
                final IndustryListAdapter industryListAdapter = new IndustryListAdapter(IndustryListActivity.this, industryListData.getList());
                mIndustryRecyclerView.setAdapter(industryListAdapter);
            }

            @Override
            public void failure(Callback.ErrorType type, int httpCode) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed load so that it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Only the industry list request code is handled; any other code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_GET_INDUSTRY_LIST:
                onLoadIndustryListResponse(successful, result, error);
                break;
        }
    }

    private void onLoadIndustryListResponse(boolean successful, Object result, VolleyError error) {
        if (successful) {
            final IndustryListData industryListData = (IndustryListData) result;
            List<IndustryListData.ListBean> industryList = new ArrayList<>();
            try {

                // If the response or its list is null, the resulting exception is printed and the
                // copy stays empty, so an empty list is shown.
                industryList.addAll(industryListData.getList());
            } catch (Exception e) {
                e.printStackTrace();
            }
            setIndustryList(industryList);
        } else {
            LogUtils.e(error.toString());
            // On failure the current adapter is kept, so any list already on screen stays visible.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        // Runs after both branches, so the indicator is hidden and a later loadIndustryList can
        // start a new request.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
        mLoadingIndustryList = false;
    }

    private void setIndustryList(List<IndustryListData.ListBean> industryList) {
        // A new adapter replaces the old one on every response instead of updating the old one in
        // place.
        final IndustryListAdapter industryListAdapter = new IndustryListAdapter(this, industryList);
        mIndustryRecyclerView.setAdapter(industryListAdapter);
    }
}
