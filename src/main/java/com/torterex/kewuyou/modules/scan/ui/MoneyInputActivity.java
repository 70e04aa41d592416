/*
 * Screen where an amount is typed on an on-screen keypad and a payment is started. Keypad digits
 * and actions are passed on to the amount display. OK checks the amount and then either sends the
 * pay request straight away using an auth code from the intent, or opens the swipe screen and
 * sends the request with the barcode that screen returns. A response with code 0 shows its message
 * and closes the screen. Code 23 with an order id starts a polling task whose results stop polling
 * on code 0 or 24. onDestroy also removes the polling task.
 */
package com.torterex.kewuyou.modules.scan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.polling.PollingManager;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.scan.bean.MicroPayResult;
import com.torterex.kewuyou.modules.scan.task.MicroPayQueryTask;
import com.torterex.kewuyou.modules.scan.view.MoneySKView;
import com.torterex.kewuyou.modules.scan.view.MoneyTextView;
import com.torterex.kewuyou.modules.shopAuth.util.IdCardCheckUtil;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入金额
 */
public class MoneyInputActivity extends BaseActivity implements RequestFragment.Listener, MicroPayQueryTask.CallBack {
    @Bind(R.id.moneyTextView)
    MoneyTextView mMoneyTextView;
    @Bind(R.id.moneySKView)
    MoneySKView mMoneySKView;


    /**
     * Key under which the query task is registered with PollingManager; the same key removes it on
     * a final result and in onDestroy.
     */
    private static final String POLLING_TASK_SWIPE = "swipe";
    /**
     * Lets onVolleyResponse send the pay response to onMicroPayResponse.
     */
    private static final int REQUEST_CODE_MICROPAY = 101;
    /**
     * Empty means the caller gave no auth code; handleOk then opens the swipe screen instead.
     */
    private String authCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_input);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Digits reach the display as strings, and the four edit actions call the display's own
        // methods; any other action type is ignored.
        mMoneySKView.setMoneySKTextViewListener(new MoneySKView.MoneySKTextViewListener() {
            @Override
            public void clickNum(int num) {
                mMoneyTextView.clickNum(String.valueOf(num));
            }

            @Override
            public void clickNumAction(MoneySKView.NumActionType actionType) {
                switch (actionType) {
                    case DOT:
                        mMoneyTextView.clickDot();
                        break;
                    case BACKSPACE:
                        mMoneyTextView.delStr();
                        break;
                    case ADD:
                        mMoneyTextView.clickAdd();
                        break;
                    case EQUAL:
                        mMoneyTextView.clickEqual();
                        break;
                    default:
                        break;
                }
            }
        });

        mMoneySKView.setMoneySKGlobalActionListener(new MoneySKView.MoneySKGlobalActionListener() {
            @Override
            public void clickGlobalAction(MoneySKView.GlobalActionType globalActionType) {
                switch (globalActionType) {
                    case OK:
                        handleOk();
                        break;
                    default:
                        break;
                }
            }
        });

        // A missing extra becomes an empty string, so authCode.length() in handleOk never runs on
        // null.
        authCode = getIntent().getStringExtra("authCode") == null ? "" : getIntent().getStringExtra("authCode");
    }

    /**
     * Empty display text does nothing; a trailing dot is dropped before parsing, e.g. "12."
     * becomes "12".
     */
    private void handleOk() {
        String priceString = mMoneyTextView.getText().toString();
        if (!TextUtils.isEmpty(priceString)) {
            char lastChar = priceString.charAt(priceString.length() - 1);
            if ('.' == lastChar) {
                priceString = priceString.substring(0, priceString.length() - 1);
            }
            // 非 0 时，刷卡
            Float price = Float.valueOf(priceString);
            // The test is on the number, not the text, so "0", "0.00" and "0." (trimmed to "0")
            // all give the zero-amount toast.
            if (price == 0) {
                ToastUtils.show("金额不能为零", this);
            } else {
                // 刷卡
                if (authCode.length() > 0) {
                    // With an auth code already known, payment starts at once without the swipe
                    // screen.
                    microPayRequest(authCode);
                } else {
                    // The later pay request reads the amount from the display again, not this
                    // trimmed string.
                    openSwipeCardActivity(priceString);
                }
            }
        }

    }

    /**
     * 打开刷卡界面
     */
    private void openSwipeCardActivity(String price) {
        Intent intent = new Intent(this, SwipeCardGatherActivity.class);
        intent.putExtra(SwipeCardGatherActivity.EXTRA_PRICE, price);
        // onActivityResult does not check the request code; it acts on any RESULT_OK result.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK result is read, and the swipe screen's code is expected under the
            // "barcode" extra.
            String barcode = data.getStringExtra("barcode");
            microPayRequest(barcode);
        }
    }

    private void microPayRequest(String barcode) {
        // Codes starting 10 to 15 are accepted whatever follows them. Codes starting 28 are
        // accepted only when IdCardCheckUtil.isNumeric accepts the whole code, so "134..." passes
        // while "28ab" and "99..." get the invalid-code dialog.
        if (barcode.startsWith("10") || barcode.startsWith("11") || barcode.startsWith("12") ||
                barcode.startsWith("13") || barcode.startsWith("14") || barcode.startsWith("15") ||
                (barcode.startsWith("28") && IdCardCheckUtil.isNumeric(barcode))) {
            // The progress dialog stays up until onMicroPayResponse dismisses it.
            DialogUtil.showProgressDialog(MoneyInputActivity.this, "加载中...");
            ApiRequest<MicroPayResult> request = ApiRequests.newMicroPayRequest(this, barcode,
                    mMoneyTextView.getText().toString());
            // The result returns through onVolleyResponse under REQUEST_CODE_MICROPAY, and the
            // amount is sent as the display text unchanged.
            RequestFragment.startRequest(REQUEST_CODE_MICROPAY, request, null, MoneyInputActivity.this);
        } else {
            // The button callback does nothing, so the screen stays open with the amount in place.
            DialogUtil.showMessageDialog(this, "无效的二维码", new MaterialDialog.SingleButtonCallback () {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            });
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_MICROPAY:
                onMicroPayResponse(successful, (MicroPayResult) result, error);
                break;
            default:
        }
    }

    /**
     * 刷卡支付返回结果处理
     */
    private void onMicroPayResponse(boolean successful, MicroPayResult result, VolleyError error) {
        // The dialog is dismissed first on every path; the code-23 branch in onError then opens a
        // new progress dialog for polling.
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // Code "0" is a completed payment, and the dialog's button closes the screen.
            if ("0".equals(result.getErrcode())) {
                DialogUtil.showMessageDialog(this, result.getErrmsg(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            } else {
                onError(result);
            }
        } else {
            // On a network or parse failure, ApiError turns the Volley error into the toast text.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * 请求错误处理
     */
    private void onError(MicroPayResult result) {
        // Code 23 with an order id switches to polling that order. Code 23 without one shows
        // nothing, because the progress dialog is already gone. Any other code shows its message
        // as a toast.
        if ("23".equals(result.getErrcode())) {
            if (!TextUtils.isEmpty(result.getOrder_id())) {
                DialogUtil.showProgressDialog(MoneyInputActivity.this, result.getErrmsg());
                // 启动轮询
                callSwipePolling(result.getOrder_id());
            }
        } else {
            ToastUtils.show(result.getErrmsg(), this);
        }
    }

    private void callSwipePolling(String orderId) {
        // The task reports back through onResponse, because this activity is its CallBack.
        MicroPayQueryTask task = new MicroPayQueryTask(this, orderId);
        PollingManager.getInstance().addTask(POLLING_TASK_SWIPE, 0, 3, task);
    }

    /**
     * 轮询支付结果
     */
    @Override
    public void onResponse(String result) {
        // Each poll result is parsed as JSON. optString returns "" for a missing key, so a
        // response without errcode falls to default and polling goes on.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String errcode = jsonObject.optString("errcode");
            String errmsg = jsonObject.optString("errmsg");
            LogUtils.d("errcode =" + errcode + ",errmsg =" + errmsg);
            switch (errcode) {
                // These two codes are final: dismiss the progress dialog, stop polling, then show
                // the message with a button that closes the screen. Any other code leaves polling
                // running.
                case "0":
                case "24":
                    DialogUtil.dismissProgressDialog();
                    PollingManager.getInstance().removeTask(POLLING_TASK_SWIPE);
                    // 支付成功或者已取消支付
                    DialogUtil.showMessageDialog(this, errmsg, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    });
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Unparseable text is only logged, and polling continues.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops polling here too, for the case where the screen closes before a final code
        // arrives.
        PollingManager.getInstance().removeTask(POLLING_TASK_SWIPE);
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
