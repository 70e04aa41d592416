/*
 * Lets a user reset a password in two server round trips: first request a verification code for a
 * phone number, then submit the new password. Three text watchers keep validity flags for the
 * phone, password and code fields and enable the buttons from them. Clicks route to getCode or
 * commit, which start requests through RequestFragment tagged with a request code.
 * onVolleyResponse dispatches on that code: a successful code request stores a CodeWrapper that
 * commit later checks the typed code against, and a successful commit shows a dialog that closes
 * the screen.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.loginAndReg.info.CodeWrapper;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.MD5Utils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.CountDownTimeButton;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class SetNewPwdActivity extends BaseActivity implements View.OnClickListener, RequestFragment.Listener {
    /**
     * Tags passed to RequestFragment.startRequest and matched again in onVolleyResponse, so the
     * two values must stay distinct.
     */
    private static final int REQUEST_CODE_GET_CODE = 0;
    private static final int REQUEST_CODE_COMMIT = 1;
    @Bind(R.id.eet_tel)
    EnhancedEditText eet_tel;
    @Bind(R.id.eet_new_pwd)
    EnhancedEditText eet_new_pwd;
    @Bind(R.id.eet_code)
    EnhancedEditText eet_code;
    @Bind(R.id.btn_get_code)
    CountDownTimeButton btn_get_code;
    @Bind(R.id.btn_commit)
    Button btn_commit;


    /**
     * The text watchers update these flags; commit is enabled only when isTelFull is true,
     * isPwdNull is false and isCodeFull is true, and isPwdNull starts true because the field
     * starts empty.
     */
    private boolean isTelFull = false;
    private boolean isPwdNull = true;
    private boolean isCodeFull = false;

    /**
     * Set only by a successful get-code response and kept until the next success; null means no
     * code has been received yet, which commit rejects.
     */
    private CodeWrapper codeWrapper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pwd);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        eet_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 11 characters counts as full, so 10 or 12 characters both disable
                // the get-code button.
                isTelFull = s.length() == 11;
                btn_get_code.setEnabled(isTelFull);
                // Each watcher recomputes the same three-way condition, so the commit button
                // reflects all three fields whichever one changed last.
                btn_commit.setEnabled(isTelFull && (!isPwdNull) && isCodeFull);
            }
        });

        eet_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty password counts; no minimum length is checked here.
                isPwdNull = s.length() == 0;
                btn_commit.setEnabled(isTelFull && (!isPwdNull) && isCodeFull);
            }
        });

        eet_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code must be exactly 4 characters; typing a fifth disables commit again.
                isCodeFull = s.length() == 4;
                btn_commit.setEnabled(isTelFull && (!isPwdNull) && isCodeFull);
            }
        });

        btn_get_code.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }

    }

    private void commit() {
        // The checks run in order: no stored code, then a mismatch between codeWrapper.code and
        // the MD5 of the typed code; the request is sent only when both checks pass.
        if (codeWrapper == null) {
            ToastUtils.show("请先获取验证码", this);
        } else if (!codeWrapper.code.equals(MD5Utils.MD5(eet_code.getText().toString()))) {
            ToastUtils.show("验证码不正确", this);
        } else {
            // The number comes from the code response, not from eet_tel, so editing the phone
            // field after fetching a code does not change the number submitted.
            String tel = codeWrapper.tel;
            String newPwd = eet_new_pwd.getText().toString();

            ApiRequest<Object> request =
                    ApiRequests.newSetNewPwd(this, tel, newPwd);
            RequestFragment.startRequest(REQUEST_CODE_COMMIT, request, null, this);
        }
    }

    private void getCode() {
        // No length check here; the button is enabled only while the field holds 11 characters.
        String tel = eet_tel.getText().toString();

        ApiRequest<CodeWrapper> request =
                ApiRequests.newGetCode(this, "forget", tel);
        RequestFragment.startRequest(REQUEST_CODE_GET_CODE, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_GET_CODE:
                // The cast matches getCode, which builds its request as ApiRequest<CodeWrapper>.
                onGetCodeResponse(successful, (CodeWrapper) result, error);
                break;
            case REQUEST_CODE_COMMIT:
                onCommitResponse(successful, error);
                break;
            default:
                // Any other request code is only logged as a warning.
                LogUtils.w("Unknown request code " + requestCode
                        + ", with successful=" + successful
                        + ", result=" + result
                        + ", error=" + error);
                break;
        }
    }

    private void onCommitResponse(boolean successful, VolleyError error) {
        if (successful) {
            // The dialog's button callback finishes the activity, so the screen closes only after
            // the user confirms the success message.
            DialogUtil.showMessageDialog(this, "设置成功", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            });
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onGetCodeResponse(boolean successful, CodeWrapper codeWrapper, VolleyError error) {
        if (successful) {
            // A failure leaves any earlier codeWrapper in place, so a code received before still
            // works for commit.
            this.codeWrapper = codeWrapper;
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields after the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
