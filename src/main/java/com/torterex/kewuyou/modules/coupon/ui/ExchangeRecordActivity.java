/*
 * Shows the shop's coupon exchange records in a scrolling list below a header of totals. onCreate
 * reads the totals from the launching intent and attaches an ExchangeRecordResource with the
 * activity as its listener. It seeds the row adapter with the records the resource already holds
 * and wraps that adapter in a Bookends so the header sits above the rows. The first load is posted
 * half a second later, and reaching the bottom of the list asks for an appending load. The
 * resource reports back through the Listener callbacks, which append rows, replace rows or show an
 * error toast, and onDestroy cancels the pending post and detaches the resource.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.coupon.adapter.RecordListAdapter;
import com.torterex.kewuyou.modules.coupon.bean.CouponlistNewData;
import com.torterex.kewuyou.modules.coupon.bean.ExchangeRecordData;
import com.torterex.kewuyou.modules.coupon.cache.ExchangeRecordResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.Bookends;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;
import com.torterex.kewuyou.widget.RiseNumberTextView;

import java.util.List;

public class ExchangeRecordActivity extends BaseActivity implements ExchangeRecordResource.Listener{
    private static final String KEY_PREFIX = ExchangeRecordActivity.class.getName();

    /**
     * The caller must put a Serializable CouponlistNewData.TotalBean under this key. onCreate
     * reads its fields straight away, so the extra is required.
     */
    public static final String EXTRA_TOTAL = KEY_PREFIX + "extra_total";

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RecordListAdapter mRecordListAdapter;

    private ExchangeRecordResource mExchangeRecordResource;

    /**
     * Wraps mRecordListAdapter so a header view can come before the rows. Record updates go
     * through this wrapper's addAll and replace.
     */
    private Bookends<RecordListAdapter> adapter;
    /**
     * Holds the delayed first load until it runs or until onDestroy removes it.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        ButterKnife.bind(this);



        CouponlistNewData.TotalBean totalBean = (CouponlistNewData.TotalBean) getIntent().getSerializableExtra(EXTRA_TOTAL);


        // Registers this activity as the resource's listener. onDestroy pairs this with detach so
        // the callbacks stop once the views are unbound.
        mExchangeRecordResource = ExchangeRecordResource.attachTo(this);

        // The adapter starts with whatever list the resource returns from get(), so rows the
        // resource already has show before any load finishes.
        mRecordListAdapter = new RecordListAdapter(mExchangeRecordResource.get());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));


        // Inflated against the RecyclerView to get layout params but not attached, because
        // Bookends adds it as a header itself.
        View headerView = LayoutInflater.from(this).inflate(R.layout.coupon_record_header, mRecyclerView, false);

        ((RiseNumberTextView) headerView.findViewById(R.id.total_price)).withNumber(Float.parseFloat(totalBean.total_price)).start();
        ((RiseNumberTextView) headerView.findViewById(R.id.grant)).withNumber(Integer.parseInt(totalBean.grant)).start();
        ((RiseNumberTextView) headerView.findViewById(R.id.used)).withNumber(Integer.parseInt(totalBean.used)).start();
        ((RiseNumberTextView) headerView.findViewById(R.id.unused)).withNumber(Integer.parseInt(totalBean.unused)).start();

        // The avatar comes from the shop icon of the account held by AccountUtils.
        ImageView avatarImageView = (ImageView) headerView.findViewById(R.id.avatar);
        ImageLoadUtils.loadImage(avatarImageView, AccountUtils.getInstance().getAccount().getShopIcon(), this);

        adapter = new Bookends<>(mRecordListAdapter);
        adapter.addHeader(headerView);

        mRecyclerView.setAdapter(adapter);

        // Reaching the bottom calls load(true), the form whose results come back through
        // onRecordListAppended.
        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                mExchangeRecordResource.load(true);
            }
        });

        // The initial non-appending load runs 500 ms after onCreate. Its results come back through
        // onRecordListChanged.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mExchangeRecordResource.load(false);
            }
        }, 500);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, so the delayed load cannot run after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);

        // Detaching after unbind means no later callback writes into the adapter of a destroyed
        // screen.
        mExchangeRecordResource.detach();
    }

    @Override
    public void onLoadRecordList(int requestCode, boolean append) {

    }

    @Override
    public void onLoadRecordListComplete(int requestCode, boolean append) {

    }

    /**
     * New records go through the Bookends wrapper, which keeps the header in front of them.
     */
    @Override
    public void onRecordListAppended(int requestCode, List<ExchangeRecordData.ListBean> appendedRecordList) {
        adapter.addAll(appendedRecordList);
    }

    /**
     * Replaces every row with the new list. The header stays.
     */
    @Override
    public void onRecordListChanged(int requestCode, List<ExchangeRecordData.ListBean> newRecordList) {
        adapter.replace(newRecordList);
    }

    /**
     * Appending and first loads both report failure the same way, with a toast of ApiError's text
     * for the VolleyError.
     */
    @Override
    public void onRecordListError(int requestCode, boolean append, VolleyError volleyError) {
        ToastUtils.show(ApiError.getErrorString(this, volleyError), this);
    }

}
