/*
 * Lets the user withdraw part or all of the account balance to a chosen withdrawal way. The
 * balance starts from the cached account and is refreshed by a WithdrawWayResource load posted 500
 * ms after onCreate. The chosen way is restored from MyWithdrawWayCache or picked in
 * WithDrawWayActivity. Both the amount-field watcher and setWithDraw enable the withdraw button
 * only for an amount above zero and not above the balance, with a way set. On success the returned
 * amount becomes the wallet of the intent's account data, an AccountDataUpdateEvent is posted, and
 * the screen closes.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.AccountDataUpdateEvent;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.bean.AccountData;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData.ListBean;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawResult;
import com.torterex.kewuyou.modules.withdraw.cache.MyWithdrawWayCache;
import com.torterex.kewuyou.modules.withdraw.cache.WithdrawWayResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.MoneyInputFilter;
import com.torterex.kewuyou.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * @Description: 提现页面
 */
public class WithDrawActivity extends BaseActivity implements RequestFragment.Listener, WithdrawWayResource.Listener {

    @Bind(R.id.tv_select_bank_card)
    TextView tv_select_bank_card;
    @Bind(R.id.et_sum)
    EditText et_sum;
    @Bind(R.id.tv_all_withdraw)
    TextView tv_all_withdraw;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.btn_withdraw)
    Button btn_withdraw;
    @Bind(R.id.ll_sum_over_tip)
    LinearLayout ll_sum_over_tip;
    @Bind(R.id.ll_balance_tip)
    LinearLayout ll_balance_tip;
    @Bind(R.id.sub_title)
    TextView sub_title;
    @Bind(R.id.footTextView)
    TextView foot;

    /**
     * Code 0 is matched in onActivityResult for the way picker; code 1 is matched in
     * onVolleyResponse for the withdraw request.
     */
    private static final int REQUEST_CODE_SELECT_WITHDRAW = 0;
    private static final int REQUEST_CODE_WITHDRAW = 1;
    private static final String KEY_PREFIX = WithDrawActivity.class.getName();
    public static final String EXTRA_WITHDRAW = KEY_PREFIX + "extra_withdraw";
    /**
     * EXTRA_WITHDRAW is read from the picker's result intent, and EXTRA_ACCOUNT_DATA from the
     * intent that started this screen.
     */
    public static final String EXTRA_ACCOUNT_DATA = KEY_PREFIX + "extra_account_data";

    // 账户余额
    private String mBalance = AccountUtils.getInstance().getAccount().getBalance();
    /**
     * Null until a way is restored from the cache or picked. While it is null, neither enabling
     * path turns the button on.
     */
    private ListBean mWithdrawWay;
    /**
     * Taken from the starting intent, then modified and posted after a successful withdrawal.
     */
    private AccountData mAccountData;
    private WithdrawWayResource mWithdrawWayResource;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        mAccountData = getIntent().getParcelableExtra(EXTRA_ACCOUNT_DATA);
        mWithdrawWayResource = WithdrawWayResource.attachTo(this);
        initData();
        initView();

        // Kept on mHandler so onDestroy can cancel it before it fires.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWithdrawWayResource.load();
            }
        }, 500);
    }

    private void initData() {
        // The callback hands the stored way to setWithDraw, which ignores null. With nothing
        // stored, the selector keeps its layout text.
        MyWithdrawWayCache.get(new Handler(), new Callback<ListBean>() {
            @Override
            public void onValue(ListBean myWithdrawWay) {
                setWithDraw(myWithdrawWay);
            }
        }, this);
    }

    private void initView() {
        // For example, balance "100.00" is shown as "账户余额￥100.00，".
        tv_balance.setText("账户余额￥" + mBalance + "，");
        et_sum.setFilters(new InputFilter[]{new MoneyInputFilter()});
        et_sum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field disables the button and puts the balance tip back in place of the
                // over-limit tip.
                if (TextUtils.isEmpty(editable.toString())) {
                    btn_withdraw.setEnabled(false);
                    ll_sum_over_tip.setVisibility(View.GONE);
                    ll_balance_tip.setVisibility(View.VISIBLE);
                } else {
                    // Example with balance "100": input "50" with a way set enables the button and
                    // shows the balance tip. Input "150" disables it, and the next check swaps in
                    // the over-limit tip. Input "0" disables it and leaves the tips as they were.
                    Float inputSum = Float.valueOf(editable.toString());
                    if (inputSum > 0 && inputSum <= Float.valueOf(mBalance)) {
                        if (mWithdrawWay != null) {
                            btn_withdraw.setEnabled(true);
                        }
                        ll_sum_over_tip.setVisibility(View.GONE);
                        ll_balance_tip.setVisibility(View.VISIBLE);
                    } else {
                        btn_withdraw.setEnabled(false);
                    }
                    if (inputSum > Float.valueOf(mBalance)) {
                        ll_balance_tip.setVisibility(View.GONE);
                        ll_sum_over_tip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_select_bank_card)
    void selectBankCard() {
        Intent intent = new Intent(this, WithDrawWayActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_WITHDRAW);
    }

    @OnClick(R.id.tv_all_withdraw)
    void allWithDraw() {
        // 全部提现
        et_sum.setText(mBalance);
        // Moves the cursor to the end of the inserted balance; the watcher has already run on
        // setText.
        et_sum.setSelection(mBalance.length());
    }

    @OnClick(R.id.btn_withdraw)
    void withDraw() {
        // 提现
        DialogUtil.showProgressDialog(this, "处理中,请稍候...");
        // The trimmed text goes to the server as typed, paired with the id of the selected way.
        String price = et_sum.getText().toString().trim();
        ApiRequest<WithdrawResult> request = ApiRequests.newWithDrawByPriceRequest(this, mWithdrawWay.getId(), price);
        // The outcome arrives in onVolleyResponse under REQUEST_CODE_WITHDRAW, which also closes
        // the progress dialog.
        RequestFragment.startRequest(REQUEST_CODE_WITHDRAW, request, null, this);

    }

    /**
     * 设置提现账户
     *
     * @param withdrawWay 提现账户实体
     */
    private void setWithDraw(ListBean withdrawWay) {
        // A null way is ignored, so an earlier selection stays in effect.
        if (withdrawWay != null) {
            mWithdrawWay = withdrawWay;
            tv_select_bank_card.setText(withdrawWay.getTitle());
            // Stored so that initData restores this way the next time the screen opens.
            MyWithdrawWayCache.put(mWithdrawWay, this);
            // Re-evaluates an amount already typed now that a way exists. An empty field leaves
            // the button state alone.
            if (!TextUtils.isEmpty(et_sum.getText().toString().trim())) {
                Float inputSum = Float.valueOf(et_sum.getText().toString().trim());
                if (inputSum > 0 && inputSum <= Float.valueOf(mBalance)) {
                    if (mWithdrawWay != null) {
                        btn_withdraw.setEnabled(true);
                    }
                } else {
                    btn_withdraw.setEnabled(false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without RESULT_OK changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_WITHDRAW:
                    ListBean withDrawWay = data.getParcelableExtra(EXTRA_WITHDRAW);
                    setWithDraw(withDrawWay);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mWithdrawWayResource.detach();
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_WITHDRAW:
                // The result is cast for this request code only; other codes are ignored.
                onWithdrawResponse(successful, (WithdrawResult) result, error);
                break;
        }
    }

    /**
     * 提现返回结果
     *
     * @param successful 操作是否成功
     * @param result     返回结果对象
     * @param error      错误信息
     */
    private void onWithdrawResponse(boolean successful, WithdrawResult result, VolleyError error) {
        if (successful) {
            ToastUtils.show(result.getErrmsg(), this);
            // The wallet takes the amount returned by the server, and the event carries the
            // updated account data to any subscribers.
            mAccountData.getAccount().setWallet(result.getAmount());
            EventBus.getDefault().post(new AccountDataUpdateEvent(mAccountData));
            finish();
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        // Runs on both success and failure, so the dialog opened in withDraw is always closed.
        DialogUtil.dismissProgressDialog();
    }

    /**
     * Load start, completion, errors and added ways from the resource produce no UI here; only
     * onLoadWithDrawChanged acts.
     */
    @Override
    public void onLoadWithDrawData(int requestCode) {

    }

    @Override
    public void onLoadWithDrawComplete(int requestCode) {
    }

    @Override
    public void onLoadWithDrawChanged(int requestCode, WithdrawData data) {
        if (data != null) {
            // The server's amount replaces mBalance and is written back to the shared account, so
            // the next screen starts from it. The watcher uses the new value at the next edit of
            // the amount.
            mBalance = data.getAmount();
            tv_balance.setText("账户余额￥" + mBalance + "，");
            AccountUtils.getInstance().getAccount().setBalance(mBalance);
            // The footer text comes straight from the loaded data.
            foot.setText(data.getFoot());
        }
    }

    @Override
    public void onLoadWithDrawError(int requestCode, VolleyError error) {

    }

    @Override
    public void onWithdrawAdded(int requestCode, ListBean withdraw) {

    }
}
