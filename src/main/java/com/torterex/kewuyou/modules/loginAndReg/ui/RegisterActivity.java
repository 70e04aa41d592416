/*
 * Runs a phone-number registration screen that doubles as a password-reset screen when the
 * launching intent carries the isForgetPwd extra. Text watchers on the phone, code and password
 * fields keep three flags and enable the get-code and commit buttons only when the input looks
 * complete. Getting a code sends a request through RequestFragment and stores the returned
 * CodeWrapper. Commit checks the typed code against that wrapper, then sends the registration or
 * new-password request with the same request-code scheme. Both replies return through
 * onVolleyResponse, which dispatches on the request code.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class RegisterActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * The forgot-password success dialog calls finish() on this static reference together with
     * this activity.
     */
    public static LoginActivity instance = null;

    /**
     * These request codes are passed to RequestFragment.startRequest and come back in
     * onVolleyResponse to tell the two replies apart.
     */
    private static final int REQUEST_CODE_GET_CODE = 0;
    private static final int REQUEST_CODE_COMMIT = 1;

    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.btn_get_code)
    CountDownTimeButton btnGetCode;
    @Bind(R.id.imv_phone_delete)
    ImageView imvPhoneDelete;
    @Bind(R.id.edt_code)
    EditText edtCode;
    @Bind(R.id.imv_code_delete)
    ImageView imvCodeDelete;
    @Bind(R.id.pwd_tip)
    TextView pwdTip;
    @Bind(R.id.edt_pwd)
    EditText edtPwd;
    @Bind(R.id.imv_pwd_delete)
    ImageView imvPwdDelete;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    /**
     * The three flags are updated only in the text watchers, and together they decide whether
     * commit is enabled.
     */
    private boolean isTelFull = false;
    private boolean isPwdNull = true;
    private boolean isCodeFull = false;
    /**
     * Set by a successful get-code reply and cleared by a failed one; commit refuses to proceed
     * while it is null.
     */
    private CodeWrapper codeWrapper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initActionBar, which writes to pwdTip, edtPwd and btnCommit.
        ButterKnife.bind(this);

        initActionBar();
        initView();
    }


    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The same extra is read again in getCode, commit and onCommitResponse, so the mode
            // holds for the whole screen.
            if (getIntent().getBooleanExtra("isForgetPwd", false)) {
                actionBar.setTitle("找回密码");
                pwdTip.setText("新密码");
                edtPwd.setHint("请输入新密码");
                btnCommit.setText("确定");
            } else {
                actionBar.setTitle("注册");
            }
        }
    }

    private void initView() {

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon while there is text; clearing through the icon runs this
                // again and hides it.
                if (edtPhone.getText().length() > 0) {
                    imvPhoneDelete.setVisibility(View.VISIBLE);
                } else {
                    imvPhoneDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly eleven characters count as full, so ten or twelve digits both disable
                // get-code and commit.
                isTelFull = s.length() == 11;
                btnGetCode.setEnabled(isTelFull);
                // Commit needs all three conditions, for example an 11-digit phone, a 4-character
                // code and any non-empty password; emptying any field disables it again.
                btnCommit.setEnabled(isTelFull && !isPwdNull && isCodeFull);
            }
        });
        // Leaving the field hides its clear icon, and returning shows it only if text remains.
        edtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    if (edtPhone.getText().length() > 0) {
                        imvPhoneDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    imvPhoneDelete.setVisibility(View.GONE);
                }
            }
        });

        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtCode.getText().length() > 0) {
                    imvCodeDelete.setVisibility(View.VISIBLE);
                } else {
                    imvCodeDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field counts as full only at exactly four characters.
                isCodeFull = s.length() == 4;
                btnCommit.setEnabled(isTelFull && !isPwdNull && isCodeFull);
            }
        });
        edtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    if (edtCode.getText().length() > 0) {
                        imvCodeDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    imvCodeDelete.setVisibility(View.GONE);
                }

            }
        });

        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtPwd.getText().length() > 0) {
                    imvPwdDelete.setVisibility(View.VISIBLE);
                } else {
                    imvPwdDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any password length above zero passes; no other rule is checked here.
                isPwdNull = s.length() == 0;
                btnCommit.setEnabled(isTelFull && !isPwdNull && isCodeFull);
            }
        });
        edtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    if (edtPwd.getText().length() > 0) {
                        imvPwdDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    imvPwdDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * All five clickable views share this handler, and the view id picks the action.
     */
    @OnClick({R.id.btn_get_code, R.id.imv_phone_delete, R.id.imv_code_delete, R.id.imv_pwd_delete, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.imv_phone_delete:
                // Setting null text clears the field and runs its watcher, which resets the
                // matching flag and button states.
                edtPhone.setText(null);
                break;
            case R.id.imv_code_delete:
                edtCode.setText(null);
                break;
            case R.id.imv_pwd_delete:
                edtPwd.setText(null);
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    private void commit() {
        // A code must have been requested and returned before commit can check anything.
        if (codeWrapper == null) {
            ToastUtils.show("请先获取验证码", RegisterActivity.this);
            return;
        }
        // The match succeeds only when codeWrapper.code equals the MD5 digest of the typed code,
        // so the stored code is compared in hashed form.
        if (!codeWrapper.code.equals(MD5Utils.MD5(edtCode.getText().toString()))) {
            ToastUtils.show("验证码不正确", RegisterActivity.this);
            return;
        }

        // The number the code was sent to, even if the phone field was edited since.
        String tel = codeWrapper.tel;
        String pwd = edtPwd.getText().toString();

        // Both branches use REQUEST_CODE_COMMIT, so the reply is handled by onCommitResponse
        // either way.
        if (getIntent().getBooleanExtra("isForgetPwd", false)) {//找回密码
            ApiRequest<Object> apiRequest = ApiRequests.newSetNewPwd(this, codeWrapper.tel, pwd);
            RequestFragment.startRequest(REQUEST_CODE_COMMIT, apiRequest, null, this);
        } else {//注册
            ApiRequest<Object> apiRequest = ApiRequests.newCompleteReg(this, tel, pwd);
            RequestFragment.startRequest(REQUEST_CODE_COMMIT, apiRequest, null, this);
        }
    }

    private void getCode() {
        // The phone number is read at the moment of the request, and the button is enabled only
        // while it has 11 characters.
        String tel = edtPhone.getText().toString();
        if (getIntent().getBooleanExtra("isForgetPwd", false)) {
            //找回密码
            ApiRequest<CodeWrapper> apiRequest = ApiRequests.newGetCode(this, "forget", tel);
            RequestFragment.startRequest(REQUEST_CODE_GET_CODE, apiRequest, null, this);
        } else {
            // 注册
            ApiRequest<CodeWrapper> apiRequest = ApiRequests.newGetCode(this, "register", tel);
            RequestFragment.startRequest(REQUEST_CODE_GET_CODE, apiRequest, null, this);
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Replies with an unknown request code are logged and otherwise ignored.
        switch (requestCode) {
            case REQUEST_CODE_GET_CODE:
                // The cast relies on get-code requests being built as ApiRequest<CodeWrapper>.
                onGetCodeResponse(successful, (CodeWrapper) result, error);
                break;
            case REQUEST_CODE_COMMIT:
                onCommitResponse(successful, error);
                break;
            default:
                LogUtils.w("Unknown request code " + requestCode + ", with successful=" + successful
                        + ", result=" + result + ", error=" + error);
        }
    }

    private void onCommitResponse(boolean successful, VolleyError error) {
        if (successful) {
            if (getIntent().getBooleanExtra("isForgetPwd", false)) {//找回密码
                // On success a message dialog is shown, and the screens close only when its button
                // is pressed.
                DialogUtil.showMessageDialog(RegisterActivity.this, "设置成功", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        instance.finish();
                        RegisterActivity.this.finish();
                    }
                });
            } else {
                DialogUtil.showMessageDialog(RegisterActivity.this, "注册成功", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        RegisterActivity.this.finish();
                    }
                });
            }
        } else {
            // On failure the commit shows the error text from ApiError and keeps the current input
            // and code.
            ToastUtils.show(ApiError.getErrorString(this, error), RegisterActivity.this);
        }
    }

    private void onGetCodeResponse(boolean successful, CodeWrapper result, VolleyError error) {
        if (successful) {
            // The stored wrapper's tel becomes the number that commit sends.
            codeWrapper = result;
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), RegisterActivity.this);
            // A failed request drops any earlier code, so commit asks for a new one.
            codeWrapper = null;
            // The get-code button is reset with its label, so the user can request again at once.
            btnGetCode.resetCountDownTimeButton("获取验证码");
        }
    }
}
