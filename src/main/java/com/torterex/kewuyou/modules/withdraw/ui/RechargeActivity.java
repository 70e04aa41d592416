/*
 * The user types an amount, and the button turns on only while it parses to a number above zero. A
 * click checks the text again, shows a progress dialog and sends a RechargeResult request through
 * RequestFragment, so the answer reaches this activity even if it was re-created meanwhile.
 * onVolleyResponse sends the answer to onRechargeResponse. That method always closes the dialog
 * first, then either shows the server's message and returns to MyAccountActivity, or shows the
 * error as a toast.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.bean.RechargeResult;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.MoneyInputFilter;
import com.torterex.kewuyou.utils.ToastUtils;

/**
 * @Description: 账户充值页面，输入金额后调用 kwyRecharge（微信支付），成功后回到我的账户并刷新余额
 */
public class RechargeActivity extends BaseActivity implements RequestFragment.Listener {

    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.et_price)
    EditText et_price;
    @Bind(R.id.btn_recharge)
    Button btn_recharge;

    private static final int REQUEST_CODE_RECHARGE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);

        // The balance is read once here, so it doesn't change while this page stays open.
        tv_balance.setText("账户余额￥" + AccountUtils.getInstance().getAccount().getBalance());
        et_price.setFilters(new InputFilter[]{new MoneyInputFilter()});
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This trims the text the same way recharge() does, so the button state and the
                // click check agree. For example, "12.5" turns it on, while "0", "0.00" and "."
                // turn it off.
                btn_recharge.setEnabled(isValidPrice(editable.toString().trim()));
            }
        });
        // The field starts empty and the watcher fires only on changes, so the button is turned
        // off here to match.
        btn_recharge.setEnabled(false);
    }

    /**
     * 金额须大于0
     */
    private boolean isValidPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return false;
        }
        try {
            // Float.valueOf accepts forms such as "1e3" (1000, valid) and "-5" (not above zero).
            // Text like "abc" throws NumberFormatException and counts as invalid.
            return Float.valueOf(price) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @OnClick(R.id.btn_recharge)
    void recharge() {
        String price = et_price.getText().toString().trim();
        // The check runs again on click, so a call that arrives with invalid text shows a prompt
        // instead of sending a request.
        if (!isValidPrice(price)) {
            ToastUtils.show("请输入充值金额", this);
            return;
        }
        // The dialog stays open until onRechargeResponse, which closes it on success and on
        // failure alike.
        DialogUtil.showProgressDialog(this, "处理中,请稍候...");
        ApiRequest<RechargeResult> request = ApiRequests.newRecharge(this, price);
        // The code 0 is what onVolleyResponse switches on. The request state is null because the
        // answer needs nothing carried back.
        RequestFragment.startRequest(REQUEST_CODE_RECHARGE, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_RECHARGE:
                // When successful is false, RequestFragment passes a null result and a non-null
                // error.
                onRechargeResponse(successful, (RechargeResult) result, error);
                break;
        }
    }

    /**
     * 充值返回结果：成功时提示服务器信息，确认后回到已打开的我的账户页面（onNewIntent 会重新加载余额）
     */
    private void onRechargeResponse(boolean successful, RechargeResult result, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // The server's errmsg is shown when it is non-empty; otherwise the fixed success text
            // is shown.
            String message = !TextUtils.isEmpty(result.getErrmsg()) ? result.getErrmsg() : "充值成功";
            DialogUtil.showMessageDialog(this, message, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent intent = new Intent(RechargeActivity.this, MyAccountActivity.class);
                    // CLEAR_TOP closes the activities above an existing MyAccountActivity. Without
                    // SINGLE_TOP, that instance would itself be finished and re-created rather
                    // than reused.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    // If no MyAccountActivity is in the task, CLEAR_TOP clears nothing, so this
                    // finish() keeps the recharge page from staying in the back stack.
                    finish();
                }
            });
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind runs this activity's ViewBinder.unbind, which nulls the bound views.
        ButterKnife.unbind(this);
    }
}
