/*
 * Shows one customer's details and consume records, for the customer id passed in the intent. It
 * gets a ConsumeRecordResource for this activity and acts as its listener. The resource's
 * callbacks replace or extend the adapter's list, fill the customer views, show or hide a progress
 * dialog, and report errors with a toast. The first load is posted half a second after creation,
 * and reaching the bottom of the list asks for the next page.
 */
package com.torterex.kewuyou.modules.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.customer.adapter.ConsumeRecordAdapter;
import com.torterex.kewuyou.modules.customer.bean.ConsumeRecordData;
import com.torterex.kewuyou.modules.customer.cache.ConsumeRecordResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;

import java.util.List;

public class CusConsumeRecordActivity extends BaseActivity implements ConsumeRecordResource.Listener {
    private static final String KWY_PREFIX = CusConsumeRecordActivity.class.getName();
    /**
     * Key for the customer id extra, built on the class name to keep it apart from other keys.
     */
    public static final String EXTRA_CUSTOMER_ID = KWY_PREFIX + "extra_customer_id";

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.image)
    ImageView mImage;

    @Bind(R.id.name)
    TextView mNameTextView;
    @Bind(R.id.tel)
    TextView mTelTextView;
    @Bind(R.id.amount)
    TextView mAmountTextView;

    private String mCustomerId;

    private ConsumeRecordAdapter mConsumeRecordAdapter;
    private ConsumeRecordResource mConsumeRecordResource;
    /**
     * Runs the delayed first load; onDestroy removes any callbacks still pending on it.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_consume_record);
        ButterKnife.bind(this);
        // This is null when the intent has no such extra, and the value is passed unchanged to
        // every load.
        mCustomerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
        // Uses the default tag, so a resource this activity already holds is reused along with its
        // list and page.
        mConsumeRecordResource = ConsumeRecordResource.attachTo(this);
        mConsumeRecordAdapter = new ConsumeRecordAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mRecyclerView.setAdapter(mConsumeRecordAdapter);
        // Shares the adapter, so the adapter's header ids decide where the headers are drawn.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mConsumeRecordAdapter);
        mRecyclerView.addItemDecoration(headersDecor);

        // Only onChanged is overridden, so cached headers are cleared only when a full data-set
        // change is reported.
        mConsumeRecordAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // The resource ignores this call while a load is running or when no more pages
                // remain.
                mConsumeRecordResource.load(true, mCustomerId);
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConsumeRecordResource.load(false, mCustomerId);
            }
        },500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a first load that has not run yet, so it cannot call into a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.image)
    void imageClick() {
        // Opens the detail screen without passing the customer id.
        Intent intent = new Intent(this, CustomerDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRecordListChanged(int requestCode, List<ConsumeRecordData.ListBean> list) {
        // The records from a fresh load replace the adapter's whole list.
        mConsumeRecordAdapter.replace(list);
    }

    @Override
    public void onRecordListAppended(int requestCode, List<ConsumeRecordData.ListBean> appendedList) {
        mConsumeRecordAdapter.addAll(appendedList);
    }

    @Override
    public void onLoadConsumeRecord(int requestCode, boolean append) {
        // The progress dialog appears only while the list is empty, so appends at the bottom load
        // without it.
        if (mConsumeRecordAdapter.getItemCount() == 0) {
            DialogUtil.showProgressDialog(this,"加载中...");
        }
    }

    @Override
    public void onLoadConsumeRecordComplete(int requestCode, boolean append) {
        // Dismissed after every completed load, whether it succeeded or failed.
        DialogUtil.dismissProgressDialog();
    }

    @Override
    public void onCustomerInfoReceived(ConsumeRecordData.CustomerBean customer) {
        // The customer object comes only from a fresh load, and its wallet value goes into the
        // amount view.
        ImageLoadUtils.loadImage(mImage, customer.getHead_pic_url(), this);
        mNameTextView.setText(customer.getName());
        mTelTextView.setText(customer.getTel());
        mAmountTextView.setText(customer.getWallet());
    }

    @Override
    public void onLoadConsumeRecordError(int requestCode, boolean append, VolleyError error) {
        // ApiError turns the VolleyError into a message shown to the user.
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }
}
