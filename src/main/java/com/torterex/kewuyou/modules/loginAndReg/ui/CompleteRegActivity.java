/*
 * Final step of registration: the user sets a password for the phone number passed in by the
 * previous screen, and both are sent to the server. The submit button is enabled only once the
 * password has at least six characters. A click shows a progress dialog and starts the request
 * through RequestFragment. The response callback dismisses the dialog, then opens LoginActivity on
 * success or shows a toast chosen by the error type, with three API codes passing silently.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class CompleteRegActivity extends BaseActivity implements View.OnClickListener, RequestFragment.Listener {

    private static final int REQUEST_CODE_COMPLETE_REGISTER = 0;

    /**
     * KEY_PREFIX ends in a dot, so EXTRA_TEL is the class name plus ".tel".
     */
    private static final String KEY_PREFIX = CompleteRegActivity.class.getName() + ".";
    public static final String EXTRA_TEL = KEY_PREFIX + "tel";

    @Bind(R.id.eet_pwd)
    EnhancedEditText eet_pwd;
    @Bind(R.id.btn_complete_reg)
    Button btn_complete_reg;

    private String tel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_reg);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // tel is null if the caller left out the extra; it is passed unchanged to the request.
        tel = getIntent().getStringExtra(EXTRA_TEL);
    }

    private void initView() {
        eet_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, after every change. Example: five characters
                // disables the button and six enables it.
                btn_complete_reg.setEnabled(s.length() >= 6);
            }
        });
        btn_complete_reg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete_reg:
                // The dialog is shown before the request starts and is closed in onVolleyResponse.
                DialogUtil.showProgressDialog(CompleteRegActivity.this, "正在提交...");
                onCompleteReg();
                break;
        }
    }

    private void onCompleteReg() {
        // The password is read at click time; the button's enabled state means it had at least six
        // characters when the last change happened.
        String password = eet_pwd.getText().toString();
        ApiRequest<Object> request = ApiRequests.newCompleteReg(this, tel, password);
        RequestFragment.startRequest(REQUEST_CODE_COMPLETE_REGISTER, request, null, this);
    }


    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_COMPLETE_REGISTER:
                DialogUtil.dismissProgressDialog();
                onCompleteRegResponse(successful, result, error);
                break;
            default:
                // Unknown codes are only logged, and the progress dialog is not dismissed on this
                // path.
                LogUtils.w("Unknown request code " + requestCode + ", with successful="
                        + successful + ", result=" + result + ", error=" + error);
                break;
        }
    }

    private void onCompleteRegResponse(boolean successful, Object result, VolleyError error) {
        if (successful) {
            onCompleteRegSuccess();
        } else {
            onCompleteRegError(error);
        }
    }

    private void onCompleteRegSuccess() {
        openLoginActivity();
    }


    private void onCompleteRegError(VolleyError error) {
        // ParseError and ApiError get their own messages; any other VolleyError shows the generic
        // unknown-error string.
        if (error instanceof ParseError) {
            ToastUtils.show(R.string.api_error_parse, this);
        } else if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            // apiError.code is compared as a string, so a numeric-looking code must match the
            // literal exactly.
            switch (apiError.code) {
                // these error codes show no toast
                case "11":
                case "20":
                case "22":
                    break;
                default:
                    ToastUtils.show(apiError.message, this);
                    break;
            }

        } else {
            ToastUtils.show(R.string.api_error_unknown, this);
        }
    }

    private void openLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // This activity is not finished here.
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
