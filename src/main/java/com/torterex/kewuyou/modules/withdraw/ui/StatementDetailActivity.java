/*
 * Shows the details of one statement record. The record's id comes in through the intent, and a
 * StatementDetailResource attached in onCreate is asked to load it about half a second later. The
 * resource reports back through the four listener callbacks. A progress dialog appears at load
 * start only while nothing has been displayed yet, and it is dismissed on completion. Any
 * delivered detail fills the nine bound text views. onDestroy cancels the pending load, unbinds
 * the views and detaches the resource.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.bean.StatementDetail;
import com.torterex.kewuyou.modules.withdraw.cache.StatementDetailResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

/**
 * @Description: 流水明细页面
 */
public class StatementDetailActivity extends BaseActivity implements StatementDetailResource.Listener {

    @Bind(R.id.price)
    TextView mPriceTextView;
    @Bind(R.id.status)
    TextView mStatusTextView;
    @Bind(R.id.type)
    TextView mTypeTextView;
    @Bind(R.id.no)
    TextView mNoTextView;
    @Bind(R.id.create_time)
    TextView mCreateTimeTextView;
    @Bind(R.id.fee)
    TextView mFeeTextView;
    @Bind(R.id.commision)
    TextView mCommisionTextView;
    @Bind(R.id.resume)
    TextView mResumeTextView;
    @Bind(R.id.remark)
    TextView mRemarkTextView;

    private StatementDetailResource mStatementDetailResource;
    private final Handler mHandler = new Handler();
    /**
     * Becomes true once a detail with non-null statements has been displayed, and stays true.
     * Later loads then skip the progress dialog so a refresh does not cover data already on
     * screen.
     */
    private boolean isShown = false;

    private static final String KEY_PREFIX = StatementDetailActivity.class.getName();
    /**
     * Callers must put the statement id under this key, which is the class name followed by a
     * fixed suffix. A missing extra leaves statement_id null for both attachTo and load.
     */
    public static final String EXTRA_STATEMENT_ID = KEY_PREFIX + "extra_statement_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement_detail);
        // Must follow setContentView, since the bound views are looked up in the layout just set.
        ButterKnife.bind(this);

        final String statement_id = getIntent().getStringExtra(EXTRA_STATEMENT_ID);
        mStatementDetailResource = StatementDetailResource.attachTo(this, statement_id);

        // The load is posted on mHandler rather than called directly, so
        // removeCallbacksAndMessages(null) in onDestroy drops it if the activity ends within the
        // 500 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStatementDetailResource.load(statement_id);
            }
        }, 500);
    }

    /**
     * 展示流水明细详情
     *
     * @param statementDetail 流水明细详情对象
     */
    private void setStatementDetail(StatementDetail statementDetail) {
        // A null detail or null statements leaves every view and isShown unchanged.
        if (statementDetail != null && statementDetail.getStatements() != null) {
            isShown = true;
            // The sign comes from the type text. For example, price "12.50" with type "支出" shows
            // "-12.50", while with "收入" it shows "+12.50". Any other type leaves the price view as
            // it was.
            if ("收入".equals(statementDetail.getStatements().getType())) {
                mPriceTextView.setText("+" + statementDetail.getStatements().getPrice());
            } else if ("支出".equals(statementDetail.getStatements().getType())) {
                mPriceTextView.setText("-" + statementDetail.getStatements().getPrice());
            }
            mStatusTextView.setText(statementDetail.getStatements().getStatus());
            mTypeTextView.setText(statementDetail.getStatements().getType());
            mNoTextView.setText(statementDetail.getStatements().getOrder_no());
            mCreateTimeTextView.setText(statementDetail.getStatements().getCreate_time());
            mFeeTextView.setText(statementDetail.getStatements().getFee());
            mCommisionTextView.setText(statementDetail.getStatements().getCommision());
            mResumeTextView.setText(statementDetail.getStatements().getResume());
            mRemarkTextView.setText(statementDetail.getStatements().getRemark());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler first keeps a still-pending delayed load from running against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mStatementDetailResource.detach();
    }

    @Override
    public void onLoadStatementDetail(int requestCode) {
        if (!isShown) {
            // Shown only before the first successful display; onLoadStatementDetailComplete
            // dismisses it.
            DialogUtil.showProgressDialog(this, "加载中...");
        }
    }

    @Override
    public void onLoadStatementDetailComplete(int requestCode) {
        DialogUtil.dismissProgressDialog();
    }

    @Override
    public void onLoadStatementDetailChanged(int requestCode, StatementDetail statementDetail) {
        setStatementDetail(statementDetail);
    }

    @Override
    public void onLoadStatementDetailError(int requestCode, VolleyError error) {
        // Only a toast is shown here. The progress dialog is closed solely by
        // onLoadStatementDetailComplete.
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }
}
