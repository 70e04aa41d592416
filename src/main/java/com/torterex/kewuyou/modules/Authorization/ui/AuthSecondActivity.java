/*
 * Second step of an authorization form that collects bank account details: account type, holder
 * name, ID number, card number, bank, bank city, sub-branch and phone, plus an Alipay account and
 * email for the "支付宝" type. onCreate binds the views and requests the saved info. That response
 * fills the fields and then requests shop auth info, which supplies the bank list and address data
 * used by the bank and city pickers. Tapping next runs annotation validation, then verify, then
 * uploadAuthEdit, and a successful upload opens AuthThirdActivity. An AuthBackEvent naming this
 * activity closes it.
 */
package com.torterex.kewuyou.modules.Authorization.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.AuthBackEvent;
import com.torterex.kewuyou.modules.Authorization.bean.AuthEditBean;
import com.torterex.kewuyou.modules.Authorization.bean.AuthInfoBean;
import com.torterex.kewuyou.modules.bankInfo.BankInfo;
import com.torterex.kewuyou.modules.bankInfo.BankInfoManager;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthInfo;
import com.torterex.kewuyou.modules.shopAuth.bean.SubBankListData;
import com.torterex.kewuyou.modules.shopAuth.dialog.CityPickerDialog;
import com.torterex.kewuyou.modules.shopAuth.ui.BankListActivity;
import com.torterex.kewuyou.modules.shopAuth.ui.SubBankListActivity;
import com.torterex.kewuyou.modules.shopAuth.util.IdCardCheckUtil;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.SPUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.dialog.PCDPickerDialog;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthSecondActivity extends BaseActivity implements RequestFragment.Listener, Validator.ValidationListener,
        CityPickerDialog.Listener, OnClickSelectListener {
    /**
     * These codes route the three network replies in onVolleyResponse and the two picker results
     * in onActivityResult. They must stay distinct from each other.
     */
    private static final int REQUEST_GET_AUTH_INFO = 6000;
    private static final int REQUEST_AUTH_EDIT = 6001;
    private static final int REQUEST_LOAD_SHOP_AUTH_INFO = 6002;
    private static final int REQUEST_SELECT_BANK = 6003;
    private static final int REQUEST_SELECT_SUB_BANK = 6004;
    @Bind(R.id.ck_personal)
    CheckBox ckPersonal;
    @Bind(R.id.ck_company)
    CheckBox ckCompany;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_name)
    EnhancedEditText eetName;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_bank_account_id_no)
    EnhancedEditText eetBankAccountIdNo;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_bank_card_no)
    EnhancedEditText eetBankCardNo;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_bank_name)
    EnhancedEditText eetBankName;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_bank_city)
    EnhancedEditText eetBankCity;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_sub_bank)
    EnhancedEditText eetSubBank;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_tel)
    EnhancedEditText eetTel;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_ali_account)
    EnhancedEditText eetAliAccount;
    @Bind(R.id.eet_email)
    EnhancedEditText eetEmail;
    @Bind(R.id.rl_ali_pay)
    RelativeLayout rlAliPay;
    @Bind(R.id.rl_email)
    RelativeLayout rlEmail;
    /**
     * edtTemp receives focus after every prefill in setEditText, so no filled field is left
     * focused.
     */
    @Bind(R.id.edt_temp)
    EditText edtTemp;

    protected Validator mValidator;
    /**
     * type and id come from the launching intent. They are sent with both server requests and
     * forwarded to AuthThirdActivity.
     */
    private String type;
    private String id;
    /**
     * Names are used for display and are passed to the sub-branch list. Codes are what
     * uploadAuthEdit sends, and they stay null until the prefill or the city picker sets them.
     */
    private String mCurrentProvince, mCurrentCity, mCurrentCounty;
    private String mCurrentProvinceCode, mCurrentCityCode, mCurrentCountyCode;
    /**
     * Null until onShopAuthInfoResponse succeeds. The city picker and bank recognition check for
     * null first.
     */
    private ShopAuthInfo mShopAuthInfo;

    protected List<BankInfo> mAllBankInfos;
    /**
     * The card-number watcher sets this true after any non-empty edit. The first tap on the bank
     * field clears it, so recognition runs once per edit and later taps go straight to the list.
     */
    private boolean mAutoRecognizeBank = true;
    /**
     * Starts as an empty bean so getNo can be called before any choice. onActivityResult can
     * replace it with null.
     */
    private ShopAuthInfo.BanksBean mCurrentBank = new ShopAuthInfo.BanksBean();
    private SubBankListData.BanksBean mCurrentSubBank = new SubBankListData.BanksBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_second);
        // Binding must come before initUI and requestData, because both use the bound views.
        ButterKnife.bind(this);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        // Card-prefix table that onSelect uses to recognize the bank from the card number.
        mAllBankInfos = BankInfoManager.getAllBankInfo();
        initUI();
        requestData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Keep
    public void onEventMainThread(AuthBackEvent event) {
        // Only an event carrying this activity's name finishes it, so other steps of the flow can
        // be closed selectively.
        if (event.activityName.equals("AuthSecondActivity"))
            finish();
    }


    private void initUI() {
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        // A null "type" extra would throw here. The Alipay and email rows are hidden for every
        // other type, and uploadAuthEdit likewise sends those two fields only for "支付宝".
        if (!type.equals("支付宝")) {
            rlAliPay.setVisibility(View.GONE);
            rlEmail.setVisibility(View.GONE);

        }

        // These three fields act as selectors: tapping them calls onSelect instead of plain
        // typing.
        eetBankName.setOnClickSelectListener(this);
        eetBankCity.setOnClickSelectListener(this);
        eetSubBank.setOnClickSelectListener(this);
        //监听银行卡号，每4位插入空格，并记录是否需要识别银行
        eetBankCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Only single-character typing is formatted, so a multi-character paste is
                    // left as is. Example: typing "5" after "1234" gives length 5, 5 % 5 == 0, and
                    // the text becomes "1234 5"; one more group later, length 10 gives "1234 5678
                    // 9". The setText call re-enters this watcher with count equal to the whole
                    // new length (at least 5), so neither branch repeats.
                    if (count == 1) {
                        int index = s.toString().length();
                        if (index % 5 == 0) {
                            eetBankCardNo.setText(s.subSequence(0, index - 1) + " " + s.charAt(index - 1));
                            // 每输入4位后，在新输入的字符前插入一个空格
                            eetBankCardNo.setSelection(eetBankCardNo.getText().toString().length());
                            //设置光标位置为结尾
                        }
                    }
                    // Handles a single-character delete at the end. Example: deleting "5" from
                    // "1234 5" leaves "1234 " with start == length == 5 and before == 1, so the
                    // trailing space is cut to give "1234".
                    if (count == 0) {
                        int index = s.toString().length();
                        if (start == index && before == 1) {
                            // 从末尾删除后若末尾为分隔空格，一并删除
                            if (index % 5 == 0 && index > 1) {
                                eetBankCardNo.setText(s.toString().substring(0, index - 1));
                                eetBankCardNo.setSelection(eetBankCardNo.getText().toString().length());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty result re-arms bank recognition. This includes the prefill,
                // because setEditText goes through setText.
                mAutoRecognizeBank = s.toString().trim().length() > 0;
            }
        });

    }

    private void requestData() {
        // Dismissed in onAuthInfoResponse on both the success and failure paths.
        DialogUtil.showProgressDialog(this, "请稍等...");
        ApiRequest<AuthInfoBean> request = ApiRequests.getAuthInfoRequest(this, id, type);
        // The reply comes back to onVolleyResponse under REQUEST_GET_AUTH_INFO with a null request
        // state.
        RequestFragment.startRequest(REQUEST_GET_AUTH_INFO, request, null, this);

    }

    private void loadShopAuthInfo() {
        ApiRequest<ShopAuthInfo> request = ApiRequests.newShopAuthInfo(this);
        RequestFragment.startRequest(REQUEST_LOAD_SHOP_AUTH_INFO, request, null, this);
    }


    @OnClick({R.id.rl_first_step, R.id.ck_personal, R.id.ck_company, R.id.btn_next_step})
    public void onViewClicked(View view) {
        // The two checkboxes behave as a radio pair. A click always leaves the tapped one checked,
        // even if that click had just unchecked it, and the other one cleared and greyed.
        switch (view.getId()) {
            case R.id.rl_first_step:
                finish();
                break;
            case R.id.ck_personal:
                ckPersonal.setChecked(true);
                ckPersonal.setTextColor(getResources().getColor(R.color.text_primary));
                ckCompany.setChecked(false);
                ckCompany.setTextColor(getResources().getColor(R.color.bb_inActiveBottomBarItemColor));
                break;
            case R.id.ck_company:
                ckCompany.setChecked(true);
                ckCompany.setTextColor(getResources().getColor(R.color.text_primary));
                ckPersonal.setChecked(false);
                ckPersonal.setTextColor(getResources().getColor(R.color.bb_inActiveBottomBarItemColor));
                break;
            case R.id.btn_next_step://下一步
                // The outcome arrives through onValidationSucceeded or onValidationFailed.
                mValidator.validate();
                break;
            default:
                break;
        }
    }


    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error,
                                 Object requestState) {
        switch (requestCode) {
            case REQUEST_GET_AUTH_INFO:
                onAuthInfoResponse(successful, result, error, requestState);
                break;
            case REQUEST_AUTH_EDIT:
                onAuthEditResponse(successful, result, error, requestState);
                break;
            case REQUEST_LOAD_SHOP_AUTH_INFO:
                onShopAuthInfoResponse(successful, result, error, requestState);
        }
    }

    private void onShopAuthInfoResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            mShopAuthInfo = (ShopAuthInfo) result;
            // The agreement link is persisted in SPUtils under this key. It is not used anywhere
            // else in this activity.
            SPUtils.put("CF_AGREENTMENT_URL", mShopAuthInfo.agreement_link);//电子协议地址
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onAuthInfoResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            final AuthInfoBean bean = (AuthInfoBean) result;
            // UI updates are posted with runOnUiThread on success. The failure branch touches the
            // dialog and toast directly.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissProgressDialog();
                    // A value of "1" means corporate, and any other value, including "2", selects
                    // personal. This matches what uploadAuthEdit sends, so the choice round-trips.
                    if (bean.info.bank_account_type.equals("1")) {//对公
                        ckCompany.setChecked(true);
                        ckCompany.setTextColor(getResources().getColor(R.color.text_primary));
                        ckPersonal.setChecked(false);
                        ckPersonal.setTextColor(getResources().getColor(R.color.bb_inActiveBottomBarItemColor));
                    } else {
                        ckCompany.setChecked(false);
                        ckCompany.setTextColor(getResources().getColor(R.color.bb_inActiveBottomBarItemColor));
                        ckPersonal.setChecked(true);
                        ckPersonal.setTextColor(getResources().getColor(R.color.text_primary));
                    }
                    //银行账户姓名
                    setEditText(eetName, bean.info.bank_account_name);
                    // A prefilled card number arrives as one full replacement, so the watcher's
                    // per-keystroke spacing is not applied to it.
                    setEditText(eetBankAccountIdNo, bean.info.bank_account_id_no);
                    setEditText(eetBankCardNo, bean.info.bank_card_id);
                    //开户银行
                    if (!TextUtils.isEmpty(bean.info.bank_id)) {
                        mCurrentBank.setNo(bean.info.bank_id);
                        mCurrentBank.setName(bean.info.bank_name);
                        setEditText(eetBankName, mCurrentBank.getName());
                    }
                    //开户银行城市
                    String bankAddressName = "";
                    if (!TextUtils.isEmpty(bean.info.province)) {
                        mCurrentProvince = bean.info.province_name;
                        mCurrentProvinceCode = bean.info.province;
                        bankAddressName = mCurrentProvince;
                    }
                    if (!TextUtils.isEmpty(bean.info.city)) {
                        mCurrentCity = bean.info.city_name;
                        mCurrentCityCode = bean.info.city;
                        bankAddressName = bankAddressName + mCurrentCity;
                    }
                    if (!TextUtils.isEmpty(bean.info.county)) {
                        mCurrentCounty = bean.info.county_name;
                        mCurrentCountyCode = bean.info.county;
                        bankAddressName = bankAddressName + mCurrentCounty;
                    }
                    if (!TextUtils.isEmpty(bankAddressName))
                        setEditText(eetBankCity, bankAddressName);
                    //开户支行
                    if (!TextUtils.isEmpty(bean.info.cnap)) {
                        mCurrentSubBank.setNo(bean.info.cnap);
                        mCurrentSubBank.setName(bean.info.bank_cnaps_name);
                        setEditText(eetSubBank, mCurrentSubBank.getName());
                    }

                    setEditText(eetTel, bean.info.bank_tel);
                    setEditText(eetAliAccount, bean.info.ali_account);
                    setEditText(eetEmail, bean.info.email);
                    // Shop auth info is requested only after the auth info reply, on both
                    // branches. The bank and city pickers therefore depend on both requests
                    // finishing.
                    loadShopAuthInfo();
                }
            });
        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(ApiError.getErrorString(this, error), this);
            loadShopAuthInfo();
        }
    }


    /**
     * Makes the field focusable and focuses it before setting the text, then hands focus to
     * edtTemp. The net effect is filled text with focus parked on edtTemp.
     */
    private void setEditText(EditText editText, String value) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();//获取焦点 光标出现
        editText.setText(value);
        edtTemp.setFocusable(true);
        edtTemp.setFocusableInTouchMode(true);
        edtTemp.requestFocus();//获取焦点 光标出现

    }


    private void onAuthEditResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissProgressDialog();
                    // This activity stays on the back stack, and a later AuthBackEvent naming it
                    // finishes it.
                    Intent intent = new Intent(AuthSecondActivity.this, AuthThirdActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            });
        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void uploadAuthEdit() {
        DialogUtil.showProgressDialog(this, "请稍等...");
        HashMap<String, String> map = new HashMap<>();
        // "2" means personal and "1" means corporate, mirroring how onAuthInfoResponse reads
        // bank_account_type.
        map.put("bank_account_type", ckPersonal.isChecked() ? "2" : "1");
        map.put("bank_account_name", eetName.getText().toString().trim());
        // Uppercased the same way verify checks it, so what was validated is what gets sent.
        map.put("bank_account_id_no", eetBankAccountIdNo.getText().toString().trim().toUpperCase());
        // The separator spaces added by the card-number watcher are removed before sending.
        // Example: "1234 5678" is sent as "12345678".
        map.put("bank_card_id", eetBankCardNo.getText().toString().replace(" ", "").trim());
        // Bank, region and sub-branch come from the selected beans and codes, not from the visible
        // field text. Codes never chosen are sent as null.
        map.put("bank_id", mCurrentBank.getNo());
        map.put("province", mCurrentProvinceCode);
        map.put("city", mCurrentCityCode);
        map.put("county", mCurrentCountyCode);
        map.put("cnap", mCurrentSubBank.getNo());
        map.put("bank_tel", eetTel.getText().toString().trim());
        // Email is added only when non-empty, so a blank optional email is omitted rather than
        // sent as "".
        if (type.equals("支付宝")) {
            map.put("ali_account", eetAliAccount.getText().toString().trim());
            if (eetEmail.getText().toString().trim().length() > 0)
                map.put("email", eetEmail.getText().toString().trim());

        }
        ApiRequest<AuthEditBean> request = ApiRequests.authEditRequest(this, id, type, map);
        RequestFragment.startRequest(REQUEST_AUTH_EDIT, request, null, this);
    }

    /**
     * 校验身份证和手机号码
     */
    private boolean verify() {
        // IDCardValidate returns an empty string for a valid number and an error message
        // otherwise. An invalid ID shows the error on the field and returns false below.
        String validate = IdCardCheckUtil.IDCardValidate(eetBankAccountIdNo.getText().toString().trim().toUpperCase());
        if (!TextUtils.isEmpty(validate)) {
            eetBankAccountIdNo.setError(validate);
        } else {
            // The phone check looks only at length: 10 characters are rejected, and any 11 or more
            // pass.
            if (eetTel.getText().length() < 11) {
                ToastUtils.show("请输入合法的手机号", this);
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onValidationSucceeded() {
        // Runs after every @NotEmpty field has passed. The upload starts only if the ID and phone
        // checks also pass.
        if (verify())
            uploadAuthEdit();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 显示城市选择对话框
     */
    protected void showCityPickDialog() {
        // Requires mShopAuthInfo to be non-null, which onSelect checks before calling. The raw
        // ArrayList cast requires getAddress to return an ArrayList instance.
        Bundle extra = new Bundle();
        extra.putParcelableArrayList("extra_data",
                (ArrayList) mShopAuthInfo.getAddress());
        CityPickerDialog dialog = new CityPickerDialog();
        dialog.setArguments(extra);
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(),
                PCDPickerDialog.class.getSimpleName());
    }

    @Override
    public void onPickCompleted(String province, String city, String provinceCode, String cityCode, String county, String countyCode) {
        // When the picker reports the same name for province and city, the city is shown once.
        // Example: province X, city X, county Y shows "XY".
        if (province.equals(city)) {
            eetBankCity.setText(province + county);
        } else {
            eetBankCity.setText(province + city + county);
        }
        mCurrentProvince = province;
        mCurrentCity = city;
        mCurrentCounty = county;
        mCurrentProvinceCode = provinceCode;
        mCurrentCityCode = cityCode;
        mCurrentCountyCode = countyCode;
    }

    /**
     * 打开开户银行列表
     */
    private void openBankListActivity() {
        Intent intent = new Intent(this, BankListActivity.class);
        // Without shop auth info the bank list opens with no bank extra.
        if (mShopAuthInfo != null) {
            intent.putParcelableArrayListExtra(BankListActivity.EXTRA_BANK_LIST,
                    (ArrayList) mShopAuthInfo.getBanks());
        }
        startActivityForResult(intent, REQUEST_SELECT_BANK);
    }

    /**
     * 打开开户支行列表
     */
    protected void openSubBankListActivity() {
        Intent intent = new Intent(AuthSecondActivity.this, SubBankListActivity.class);
        // Passes the chosen bank and the province and city names; the county is not sent.
        intent.putExtra(SubBankListActivity.EXTRA_BANK, mCurrentBank);
        intent.putExtra(SubBankListActivity.EXTRA_PROVINCE, mCurrentProvince);
        intent.putExtra(SubBankListActivity.EXTRA_CITY, mCurrentCity);
        startActivityForResult(intent, REQUEST_SELECT_SUB_BANK);
    }

    @Override
    public void onSelect(View view) {
        switch (view.getId()) {
            case R.id.eet_bank_name:
                if (mAutoRecognizeBank) {
                    mAutoRecognizeBank = false;
                    //根据银行卡号识别开户银行，识别成功则不打开银行列表
                    String bank_no = eetBankCardNo.getText().toString().replace(" ", "").trim();
                    if (!TextUtils.isEmpty(bank_no)) {
                        if (mAllBankInfos != null && mAllBankInfos.size() > 0) {
                            try {
                                for (BankInfo bankInfo : mAllBankInfos) {
                                    // The first BankInfo whose prefix matches decides. Its name is
                                    // then looked up in the server bank list. A match sets the
                                    // bank and returns without opening the list; no match, no shop
                                    // info or an exception falls through to the list.
                                    if (bank_no.startsWith(bankInfo.getBank_card())) {
                                        if (mShopAuthInfo != null) {
                                            for (ShopAuthInfo.BanksBean banksBean : mShopAuthInfo.getBanks()) {
                                                if (banksBean.getName().equals(bankInfo.getBank_name())) {
                                                    mCurrentBank = banksBean;
                                                    eetBankName.setText(mCurrentBank.getName());
                                                    return;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception ignore) {
                                ignore.printStackTrace();
                            }
                        }
                    }
                }
                openBankListActivity();
                break;
            case R.id.eet_bank_city:
                // Taps are ignored silently until shop auth info has loaded.
                if (mShopAuthInfo != null) {
                    showCityPickDialog();
                }
                break;
            case R.id.eet_sub_bank:
                // A bank is required: the initial empty bean has no number, and mCurrentBank is
                // null after the bank picker returned RESULT_OK without an "extra_result".
                if (mCurrentBank == null || TextUtils.isEmpty(mCurrentBank.getNo())) {
                    eetBankName.setError("请先选择开户银行");
                    break;
                }
                // Only the city field's text is checked here, not the stored codes.
                if (!TextUtils.isEmpty(eetBankCity.getText().toString())) {
                    openSubBankListActivity();
                } else {
                    ToastUtils.show("请先选择开户银行城市", this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing. On RESULT_OK, data is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_BANK:
                    // A missing "extra_result" leaves mCurrentBank null. The field keeps its old
                    // text, and onSelect then demands a bank before opening the sub-branch list.
                    mCurrentBank = data.getParcelableExtra("extra_result");
                    if (mCurrentBank != null) {
                        eetBankName.setText(mCurrentBank.getName());
                    }
                    break;

                case REQUEST_SELECT_SUB_BANK:
                    // A missing result leaves mCurrentSubBank null while the field keeps its
                    // previous name.
                    mCurrentSubBank = data.getParcelableExtra("extra_result");
                    if (mCurrentSubBank != null) {
                        eetSubBank.setText(mCurrentSubBank.getName());
                    }
                    break;
            }
        }
    }
}
