/*
 * Collects a cardholder name, bank, card number, login phone, SMS code and bank-reserved phone,
 * and submits them to add a bank card. getCode requests a code, and the reply is kept in
 * codeWrapper. confirm checks the reserved phone length and then runs the Saripaar validator,
 * which calls onValidationSucceeded or onValidationFailed. On success the hashed input code is
 * compared with the stored one, a confirmation dialog is shown, and its confirm button sends the
 * add request. onVolleyResponse routes each reply by request code; after a successful add it posts
 * two EventBus events and finishes. The chosen bank comes from card-number prefix matching or from
 * BankListActivity, and it survives recreation through the saved state.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.BankCardAddEvent;
import com.torterex.kewuyou.eventbus.WithdrawWayAddEvent;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.bankInfo.BankInfo;
import com.torterex.kewuyou.modules.bankInfo.BankInfoManager;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.loginAndReg.info.CodeWrapper;
import com.torterex.kewuyou.modules.withdraw.bean.AddBardCardResult;
import com.torterex.kewuyou.modules.withdraw.bean.BankListData;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.MD5Utils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 添加银行卡Activiy
 */
public class AddBankCardActivity extends BaseActivity implements Validator.ValidationListener, RequestFragment.Listener{

    /**
     * Prefixing with the class name keeps the extra key distinct from keys used by other screens.
     */
    private static final String KEY_PREFIX = AddBankCardActivity.class.getName();
    public static final String EXTRA_BANK = KEY_PREFIX + "extra_bank";
    /**
     * Used only with startActivityForResult and onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_BANK = 0;  //选择银行请求码
    /**
     * Used only with RequestFragment and matched in onVolleyResponse.
     */
    private static final int REQUEST_CODE_GET_CODE = 0;  //获取验证码请求码
    private static final int REQUEST_CODE_ADD_BANK_CARD = 1;  //添加银行卡请求码

    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_name)
    EnhancedEditText mNameEditText;  //姓名输入框

    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_bank)
    EnhancedEditText mBankEditText;  //银行输入框

    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_bank_no)
    EnhancedEditText mBankNoEditText;  //银行卡号输入框

    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_tel)
    EnhancedEditText mTelEditText;  //手机号码输入框

    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_code)
    EnhancedEditText mCodeEditText;  //验证码输入框

    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_bank_reserved_tel)
    EnhancedEditText mBankReservedTel;  //银行预留手机号输入框

    private Validator mValidator;
    /**
     * Null until a get-code request succeeds, and onValidationSucceeded refuses to continue while
     * it is null.
     */
    private CodeWrapper codeWrapper;
    private BankListData.BanklistBean mSelectBank;  //选择的银行
    /**
     * True while the card-number field has non-trimmed text, so the first tap on the bank field
     * tries prefix matching. The tap sets it false, so the next tap opens the bank list instead.
     */
    private boolean mAutoRecognizeBank = true;   //是否自动识别银行
    private List<BankInfo> mAllBankInfos;   //所有银行信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        // Binding must come before the listener setup below, because that setup uses the bound
        // fields.
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            mSelectBank = savedInstanceState.getParcelable(EXTRA_BANK);
        }
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        mAllBankInfos = BankInfoManager.getAllBankInfo();

        mBankEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View v) {
                // Example: typing a card number sets the flag. The first tap strips spaces and
                // picks the first BankInfo whose bank_card value is a prefix of the number, then
                // returns. If nothing matches, the code falls through to the bank list.
                if (mAutoRecognizeBank) {
                    mAutoRecognizeBank = false;
                    // Removes the grouping spaces that the TextWatcher inserts, so prefix matching
                    // sees digits only.
                    String bankNo = mBankNoEditText.getText().toString().replace(" ", "").trim();
                    if (!TextUtils.isEmpty(bankNo) && mAllBankInfos != null && mAllBankInfos.size() > 0) {
                        for (BankInfo bankInfo : mAllBankInfos) {
                            if (bankNo.startsWith(bankInfo.getBank_card())) {
                                mBankEditText.setText(bankInfo.getBank_name());
                                mSelectBank = new BankListData.BanklistBean(bankInfo.getBank_id(), bankInfo.getBank_name());
                                return;
                            }
                        }
                    }
                }
                openBankListActivity();
            }
        });


        // Pre-fills the phone field with the logged-in account's login name; getCode sends
        // whatever this field holds.
        mTelEditText.setText(AccountUtils.getInstance().getAccount().getLoginName());

        //监听银行卡号，每四位插入空格，并决定是否自动识别银行
        mBankNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // A single inserted character that brings the length to a multiple of five
                    // gets a space before it. Example: "1234" plus "5" gives length 5, which
                    // becomes "1234 5". The setText call fires this callback again with count 6,
                    // so it does not loop.
                    if (count == 1) {
                        int index = s.toString().length();
                        if (index % 5 == 0) {
                            mBankNoEditText.setText(s.subSequence(0, (index - 1)) + " " + s.charAt((index - 1)));
                            mBankNoEditText.setSelection(mBankNoEditText.getText().toString().length());
                        }
                    }
                    if (count == 0) {
                        int index = s.toString().length();
                        // Deleting the last character to a length that is a multiple of five drops
                        // the trailing space as well. Example: deleting "5" from "1234 5" leaves
                        // "1234 ", which becomes "1234".
                        if (start == index && before == 1) {
                            if (index % 5 == 0 && index > 1) {
                                mBankNoEditText.setText(s.toString().substring(0, index - 1));
                                mBankNoEditText.setSelection(mBankNoEditText.getText().toString().length());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls above, so any non-blank card
                // number turns auto-recognition back on.
                mAutoRecognizeBank = s.toString().trim().length() > 0;
            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_BANK:
                    // BankListActivity returns the chosen bank under EXTRA_BANK. A null result
                    // keeps the text shown in the bank field unchanged.
                    mSelectBank = data.getParcelableExtra(EXTRA_BANK);
                    if (mSelectBank != null) {
                        mBankEditText.setText(mSelectBank.getName());
                    }
                default:
                    break;
            }
        }
    }

    private void openBankListActivity() {
        Intent intent = new Intent(this, BankListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_BANK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, so a bank chosen before recreation is still available when confirm
        // builds the request.
        outState.putParcelable(EXTRA_BANK, mSelectBank);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     *  点击获取验证码响应函数
     */
    @OnClick(R.id.btn_get_code)
    void getCode() {

        String phone =  mTelEditText.getText().toString();

        ApiRequest<CodeWrapper> request = ApiRequests.newGetCode(this, "add_bank", phone);
        // The reply is routed back to onVolleyResponse under REQUEST_CODE_GET_CODE.
        RequestFragment.startRequest(REQUEST_CODE_GET_CODE, request, null, this);


    }

    /**
     *  点击确认响应函数
     */
    @OnClick(R.id.btn_confirm)
    void confirm() {

        // Counts the raw characters, including any spaces. For example, a 10-digit entry is
        // rejected here before the validator runs.
        if (mBankReservedTel.getText().toString().length() < 11){
            ToastUtils.show("银行预留号码个数不足11位", this);
            return;
        }

        // Validation is synchronous and ends in onValidationSucceeded or onValidationFailed.
        mValidator.validate();
    }

    @Override
    public void onValidationSucceeded() {

        if (codeWrapper == null) {
            ToastUtils.show("请先获取验证码", this);
            return;
        }

        //验证码错误的时候跳出
        if (!codeWrapper.code.equals(MD5Utils.MD5(mCodeEditText.getText().toString()))) {
            ToastUtils.show("验证码不正确", this);
            return;
        }

        final String name = mNameEditText.getText().toString().trim();
        // The card number is sent without the display spaces, so "1234 5678" is submitted as
        // "12345678".
        final String bankNo = mBankNoEditText.getText().toString().replace(" ", "").trim();
        final String bankReservedTel = mBankReservedTel.getText().toString().trim();

        //信息确认窗
        DialogUtil.showConfirmDialog(this, "信息确认提示",
                "姓名：" + name + "<br/>银行：" + mSelectBank.getName() + "<br/>卡号：" + bankNo, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                        //发起添加银行卡请求
                        ApiRequest<AddBardCardResult> request = ApiRequests.newAddBankCardRequest(
                                            AddBankCardActivity.this, name,
                                            mSelectBank.getId(),
                                            bankNo,
                                            bankReservedTel);
                        // The reply comes back through onVolleyResponse under
                        // REQUEST_CODE_ADD_BANK_CARD.
                        RequestFragment.startRequest(REQUEST_CODE_ADD_BANK_CARD, request, null,
                                                AddBankCardActivity.this);

                    }
                });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // A field error is shown on the EditText itself; an error on any other kind of view is
        // shown as a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Casts the result to the type that matches each request code; other codes are only
        // logged.
        switch (requestCode) {
            case REQUEST_CODE_ADD_BANK_CARD:
                onAddBankCardResponse(successful, (AddBardCardResult)result, error);
                break;
            case REQUEST_CODE_GET_CODE:
                onGetCodeResponse(successful, (CodeWrapper)result, error);
                break;
            default:
                LogUtils.w("Unknown request code " + requestCode + ", with successful=" + successful +
                                    ", result=" + result + ", error=" + error);
        }
    }

    private void onAddBankCardResponse(boolean successful, AddBardCardResult result, VolleyError error) {
        if (successful) {
            //添加银行卡成功后，发送添加银行卡的消息
            EventBus.getDefault().post(new BankCardAddEvent(result.getBankcard()));
            //发送新添加的提现方式
            WithdrawData.ListBean withdrawWay = new WithdrawData.ListBean();
            // The posted withdraw-way entry is a freshly constructed ListBean with none of its
            // fields set here.
            EventBus.getDefault().post(new WithdrawWayAddEvent(withdrawWay));
            // Closes the screen only on success; on failure the user stays here with the entered
            // data.
            finish();
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onGetCodeResponse(boolean successful, CodeWrapper codeWrapper, VolleyError error) {
        if (successful) {
            // Each successful request replaces the stored code, so only the latest code sent will
            // match.
            this.codeWrapper = codeWrapper;
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }


}
