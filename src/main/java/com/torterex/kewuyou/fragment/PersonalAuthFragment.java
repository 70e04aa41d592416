/*
 * Collects a personal merchant's identity photos, ID number, bank account and related shop
 * selection, then submits them for authentication in one request. onCreateView binds the views,
 * starts the shop-list request, creates the Saripaar validator and starts loading the
 * authentication info that the bank and city pickers read. Network responses all return through
 * onVolleyResponse, keyed by request code. Photos are picked through the host ShopAuthActivity,
 * and showImage, given the paths and the request code, stores each URL in the matching ImageView's
 * tag. Submission runs verify() for the ID number and required photos, then
 * uploadShopAuthInfoV2(), which reads the picked bank, sub-bank and region codes held in state
 * shared with BaseAuthFragment.
 */
package com.torterex.kewuyou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.activity.ShopAuthActivity;
import com.torterex.kewuyou.adapter.AuthShopListAdapter;
import com.torterex.kewuyou.bean.AuthShopListBean;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.bankInfo.BankInfo;
import com.torterex.kewuyou.modules.bankInfo.BankInfoManager;
import com.torterex.kewuyou.modules.common.ImageUploadActivity;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthInfo;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthResult;
import com.torterex.kewuyou.modules.shopAuth.dialog.CityPickerDialog;
import com.torterex.kewuyou.modules.shopAuth.ui.BankListActivity;
import com.torterex.kewuyou.modules.shopAuth.ui.SubBankListActivity;
import com.torterex.kewuyou.modules.shopAuth.util.IdCardCheckUtil;
import com.torterex.kewuyou.network.Callback;
import com.torterex.kewuyou.network.HttpManager;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.AppUtils;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.dialog.PCDPickerDialog;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人账户认证
 */
public class PersonalAuthFragment extends BaseAuthFragment implements
        RequestFragment.Listener,
        Validator.ValidationListener,
        CityPickerDialog.Listener {

    /**
     * Routes the shop-list response in onVolleyResponse. It must differ from the inherited codes
     * handled in the same switch, or a response would be cast to the wrong bean type.
     */
    private static final int REQUEST_CODE_GET_AUTH_SHOP_LIST = 20;

    /**
     * The tag of each image view holds the URL of its picked photo, set in showImage. A null tag
     * means nothing has been picked yet.
     */
    @Bind(R.id.front_image)
    ImageView mFontImage;

    @Bind(R.id.background_image)
    ImageView mBackgroundImage;

    @Bind(R.id.business_image)
    ImageView mBusinessImage;

    @Bind(R.id.authorization_letter_image)
    ImageView mAuthorizationLetterImage;

    @Bind(R.id.tv_background)
    TextView mBackgroundTextView;

    @Bind(R.id.tv_business)
    TextView mBusinessTextView;

    @Bind(R.id.tv_font)
    TextView mFontTextView;

    @Bind(R.id.tv_authorization_letter)
    TextView mAuthorizationLetterTextView;

    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_name)
    EnhancedEditText mNameEditText;

    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_merchant_full_name)
    EnhancedEditText mMerchantFullName;

    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_merchant_short_name)
    EnhancedEditText mMerchantShortName;

    @Bind(R.id.eet_Public_signal_id)
    EnhancedEditText mPublicSignalId;

    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_business_license)
    EnhancedEditText mBusinessLicense;

    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_number)
    EnhancedEditText mNumberEditText;

    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_bank_card_no)
    EnhancedEditText mBankCardNoEditText;

    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_bank_name)
    EnhancedEditText mBankNameEditText;

    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_bank_city)
    EnhancedEditText mBankCityEditText;

    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_sub_bank)
    EnhancedEditText mSubBankEditText;

    /**
     * After trimming, the text must be exactly 11 characters: ' 12345678901 ' passes, while a
     * 10-character value fails with the phone-length message.
     */
    @Length(trim = true, min = 11, max = 11, messageResId = R.string.phone_should_be_11_value)
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_tel)
    EnhancedEditText mTelEditText;

    /**
     * Lists the shops offered for selection alongside this authentication. rlInfo is hidden when
     * the filtered list is empty.
     */
    @Bind(R.id.rv_shop_list)
    RecyclerView rvShopList;

    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;

    /**
     * Recreated on every successful shop-list response. Its checkbox callback keeps shopIds in
     * step with the selection.
     */
    private AuthShopListAdapter authShopListAdapter;


    /**
     * Submitted unchanged in every request; nothing in this class reassigns it.
     */
    private String bank_account_type = "2";

    @Override
    public int getResouceLayout() {
        return R.layout.fragment_personal_auth;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initView and before any response handler touches the bound
        // fields.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The request starts right away. Its handler fills rvShopList, which is already bound at
        // this point.
        getShopList();
        // The validator inspects this fragment's annotated fields and reports success or failure
        // back to this fragment.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        // The card-prefix table used by bank auto-recognition in initView.
        mAllBankInfos = BankInfoManager.getAllBankInfo();

        initView();

        // Loads mShopAuthInfo asynchronously. Until it arrives, the city picker does not open and
        // the bank list opens without a bank-list extra.
        loadShopAuthInfo();
        return rootView;
    }

    private void initView() {
        // Limits ID-number input to the characters listed in the id_can_input string resource.
        mNumberEditText.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return getStringData(R.string.id_can_input).toCharArray();
            }
        });

        // Opens the city picker only once mShopAuthInfo has loaded, because the dialog's address
        // data comes from it.
        mBankCityEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View view) {
                if (mShopAuthInfo != null) {
                    showCityPickDialog();
                }
            }
        });

        // A red asterisk marks the three photos that verify() requires. The authorization-letter
        // label has none and opens the download page through jumpToBrowser.
        mFontTextView.setText(Html.fromHtml("<font color='red'>*</font>身份证正面照"));
        mBackgroundTextView.setText(Html.fromHtml("<font color='red'>*</font>身份证反面照"));
        mBusinessTextView.setText(Html.fromHtml("<font color='red'>*</font>营业执照照片"));
        mAuthorizationLetterTextView.setText(Html.fromHtml("结算账户授权委托书<font color='blue'>(下载)</font>"));

        // A tap first tries, once per card-number edit, to choose the bank from the card number.
        // Any outcome other than a match opens the bank list.
        mBankNameEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View view) {
                // 先看是否可以自动识别银行
                if (mAutoRecognizeBank) {
                    // Cleared before trying, so a second tap without editing the card goes
                    // straight to the list. afterTextChanged sets it again whenever the card field
                    // is non-blank.
                    mAutoRecognizeBank = false;
                    // Strips the grouping spaces added by the card watcher: '1234 5678 9' becomes
                    // '123456789'.
                    String cardNo = mBankCardNoEditText.getText().toString().replace(" ", "").trim();
                    if (!TextUtils.isEmpty(cardNo)) {
                        if (mAllBankInfos != null && mAllBankInfos.size() > 0) {
                            try {
                                // 按卡号前缀找到银行后，再按银行名称匹配可选银行
                                for (BankInfo bankInfo : mAllBankInfos) {
                                    // The first BankInfo whose prefix starts the number decides,
                                    // for example prefix '1234' against '123456789'. If no offered
                                    // bank has the same name, the loop breaks and the list opens.
                                    if (cardNo.startsWith(bankInfo.getBank_card())) {
                                        // 再判断一次银行名称
                                        if (mShopAuthInfo != null) {
                                            for (ShopAuthInfo.BanksBean banksBean : mShopAuthInfo.getBanks()) {
                                                if (banksBean.getName().equals(bankInfo.getBank_name())) {
                                                    // Stores the bank object as well as its displayed
                                                    // name, because the sub-bank lookup and the
                                                    // submission read its number.
                                                    mCurrentBank = banksBean;
                                                    mBankNameEditText.setText(mCurrentBank.getName());
                                                    return;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                // 识别失败时改为手动选择银行
                            }
                        }
                    }
                }
                // Reached when the card number is blank, nothing matches, an exception was
                // swallowed, or recognition was already used since the last edit.
                openBankListActivity();
            }
        });
        mBankCityEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View view) {
                if (mShopAuthInfo != null) {
                    showCityPickDialog();
                }
            }
        });

        // The sub-bank list needs both a chosen bank and a city. A missing bank is flagged on the
        // bank field, and a missing city is reported by a toast.
        mSubBankEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View view) {
                if (mCurrentBank == null) {
                    mBankNameEditText.setError("请先选择开户银行");
                } else if (TextUtils.isEmpty(mBankCityEditText.getText().toString())) {
                    ToastUtils.show("请先选择开户银行城市", getContext());
                } else {
                    openSubBankListActivity();
                }
            }
        });

        mBankCardNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // One character was inserted. When the new length is a multiple of 5, a space
                    // goes before that last character, so typing a fifth digit turns '12345' into
                    // '1234 5'. The setText call fires this watcher again with count 6, which
                    // neither branch handles, so it does not loop.
                    if (count == 1) {
                        int length = s.toString().length();
                        if (length % 5 == 0) {
                            mBankCardNoEditText.setText(s.subSequence(0, length - 1) + " " + s.charAt(length - 1));
                            // Moves the cursor back to the end after the text is replaced.
                            mBankCardNoEditText.setSelection(mBankCardNoEditText.getText().toString().length());
                        }
                    }

                    // One character was deleted at the end. If the remaining length is a multiple
                    // of 5, the text ends in a separator space, which is dropped: deleting '5'
                    // from '1234 5' leaves '1234 ' and then '1234'.
                    if (count == 0) {
                        int length = s.toString().length();
                        if (start == length && before == 1 && length % 5 == 0 && length > 1) {
                            mBankCardNoEditText.setText(s.toString().substring(0, length - 1));
                            mBankCardNoEditText.setSelection(mBankCardNoEditText.getText().toString().length());
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-arms bank auto-recognition after any edit that leaves non-blank text.
                // Clearing the field turns it off.
                mAutoRecognizeBank = s.toString().trim().length() > 0;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which nulls every bound view field once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * 自定义验证，验证完字段再验证身份证号和图片
     *
     * @return true表示验证通过，false表示失败
     */
    private boolean verify() {
        // Any non-empty result from IDCardValidate is treated as the error message and shown on
        // the ID field.
        String result = IdCardCheckUtil.IDCardValidate(mNumberEditText.getText().toString().trim());
        if (!TextUtils.isEmpty(result)) {
            mNumberEditText.setError(result);
            return false;
        } else {
            // The photos are checked in on-screen order and only the first missing one is
            // reported. The authorization letter is not checked.
            if (mFontImage.getTag() == null) {
                ToastUtils.show("请上传身份证正面照", getContext());
                return false;
            } else if (mBackgroundImage.getTag() == null) {
                ToastUtils.show("请上传身份证反面照", getContext());
                return false;
            } else if (mBusinessImage.getTag() == null) {
                ToastUtils.show("请上传营业执照照片", getContext());
                return false;
            }
        }
        return true;
    }


    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object response, VolleyError error, Object state) {
        // Each case casts response to the bean type its request produces, so a request code must
        // belong to one request only. Unknown codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_GET_AUTH_SHOP_LIST:
                onLoadAuthShopListResponse(successful, (AuthShopListBean) response, error);
                break;
            case REQUEST_CODE_UPLOAD_SHOP_AUTH_INFO:
                onShopAuthResponse(successful, (ShopAuthResult) response, error);
                break;
            case REQUEST_CODE_LOAD_SHOP_AUTH_INFO:
                onLoadShopAuthResponse(successful, (ShopAuthInfo) response, error);
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The annotation checks have passed. verify() adds the ID-number and photo checks before
        // submitting.
        if (verify()) {
            uploadShopAuthInfoV2();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error appears inline on its EditText. Errors on any other view type are shown as
        // long toasts.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPickCompleted(String provinceName, String cityName, String provinceCode, String cityCode, String countyName, String countyCode) {
        // When the province and city names match, the city is left out of the label: 'P','P','C'
        // shows 'PC', while 'P','Q','C' shows 'PQC'.
        if (provinceName.equals(cityName)) {
            mBankCityEditText.setText(provinceName + countyName);
        } else {
            mBankCityEditText.setText(provinceName + cityName + countyName);
        }

        // The province and city names are passed to SubBankListActivity. The province, city and
        // county codes are sent by uploadShopAuthInfoV2.
        mCurrentProvince = provinceName;
        mCurrentCountyCode = countyCode;
        mCurrentCounty = countyName;
        mCurrentCity = cityName;
        mCurrentProvinceCode = provinceCode;
        mCurrentCityCode = cityCode;
    }

    /**
     * 上传店铺认证信息
     * 新接口集成上传
     **/
    private void uploadShopAuthInfoV2() {
        // The progress dialog opens before the request starts. The cast requires getContext() to
        // be an Activity.
        DialogUtil.showProgressDialog((Activity) getContext(), "提交中，请稍候...");
        String name = mNameEditText.getText().toString().trim();
        // Upper-casing makes a trailing lowercase letter submit as uppercase, so '...x' is sent as
        // '...X'.
        String no = mNumberEditText.getText().toString().trim().toUpperCase();
        // Removes the watcher's grouping spaces so only the digits are sent.
        String bankCardNo = mBankCardNoEditText.getText().toString().replace(" ", "").trim();

        // These tags hold the URLs set by showImage. Both callers run verify() first, which
        // guarantees these three are non-null.
        String font_url = (String) mFontImage.getTag();
        String background_url = (String) mBackgroundImage.getTag();
        String business_url = (String) mBusinessImage.getTag();

        // 支行编号
        String sub_bank_no = mCurrentSubBank.getNo();
        String bank_no = mCurrentBank.getNo();

        String user_tel = mTelEditText.getText().toString().trim();
        String merchantFullName = mMerchantFullName.getText().toString().trim();
        String merchantShortName = mMerchantShortName.getText().toString().trim();
        // A blank mPublicSignalId value is sent as null rather than as an empty string.
        String wechatPosid = mPublicSignalId.getText().toString().trim().length() > 0 ?
                mPublicSignalId.getText().toString().trim() : null;
        String businessLicense = mBusinessLicense.getText().toString().trim();
        // May be null, because no check requires this image.
        String authorizationLetter = (String) mAuthorizationLetterImage.getTag();

        ApiRequest<ShopAuthResult> request = ApiRequests.newShopAuthenticationV4(
                getContext(), no, bank_account_type, name, bankCardNo,
                font_url, background_url, business_url, sub_bank_no, bank_no, mCurrentProvinceCode, mCurrentCityCode, user_tel,
                getShopIds(), mCurrentCountyCode, merchantFullName, merchantShortName, wechatPosid, businessLicense, authorizationLetter);
        // The response comes back through onVolleyResponse and goes to onShopAuthResponse.
        RequestFragment.startRequest(REQUEST_CODE_UPLOAD_SHOP_AUTH_INFO, request, null, this);
    }

    protected void openBankListActivity() {
        Intent intent = new Intent(getContext(), BankListActivity.class);
        // The bank list is attached only after mShopAuthInfo has loaded. Because the host activity
        // starts the list, the host activity, not this fragment, receives the result under
        // REQUEST_CODE_SELECT_BANK_PERSONAL.
        if (mShopAuthInfo != null) {
            intent.putParcelableArrayListExtra(BankListActivity.EXTRA_BANK_LIST, (ArrayList) mShopAuthInfo.getBanks());
        }
        getActivity().startActivityForResult(intent, REQUEST_CODE_SELECT_BANK_PERSONAL);
    }

    /**
     * Requires mShopAuthInfo to be loaded, and both callers check this. The picker reports back
     * through onPickCompleted because this fragment is its listener.
     */
    protected void showCityPickDialog() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(CityPickerDialog.EXTRA_DATA, (ArrayList) mShopAuthInfo.getAddress());
        CityPickerDialog dialog = new CityPickerDialog();
        dialog.setArguments(bundle);
        dialog.setListener(this);
        dialog.show(getActivity().getSupportFragmentManager(), PCDPickerDialog.class.getSimpleName());
    }


    /**
     * Each picker call passes its own request code, which showImage later uses to choose the view.
     * The host must be a ShopAuthActivity or the cast throws.
     */
    @OnClick(R.id.front_image)
    void changeFontImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_FONT_IMAGE);
    }

    @OnClick(R.id.background_image)
    void changeBackgroundImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_BACKGROUND_IMAGE);
    }

    @OnClick(R.id.business_image)
    void addBusinessImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_BUSINESS_IMAGE);
    }

    @OnClick(R.id.authorization_letter_image)
    void addAuthorizationLetterImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE);
    }

    /**
     * Opens a fixed download address in whichever app handles ACTION_VIEW. startActivity throws if
     * no app can handle it.
     */
    @OnClick(R.id.tv_authorization_letter)
    void jumpToBrowser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://www.shop-tools.example/tool/download/type/ccb_protocol");
        intent.setData(content_url);
        startActivity(intent);
    }

    public void showImage(List<String> imagePathList, int requestCode) {
        // A null or empty list changes nothing, and only the first path is used.
        if (imagePathList == null || imagePathList.size() == 0) return;
        String url = imagePathList.get(0);
        if (requestCode == REQUEST_CODE_ADD_FONT_IMAGE) {
            mFontImage.setVisibility(View.VISIBLE);
            // The tag is cleared while loading and set to the URL afterwards, so submission reads
            // the most recently picked URL.
            mFontImage.setTag(null);
            ImageLoadUtils.loadImage(mFontImage, url, getContext());
            mFontImage.setTag(url); // 已经上传的图片，等待提交认证信息的时候需要使用url
        } else if (requestCode == REQUEST_CODE_ADD_BACKGROUND_IMAGE) {
            mBackgroundImage.setVisibility(View.VISIBLE);
            mBackgroundImage.setTag(null); // 先清空tag
            ImageLoadUtils.loadImage(mBackgroundImage, url, getContext());
            mBackgroundImage.setTag(url); // 已经上传的图片，等待提交认证信息的时候需要使用url
        } else if (requestCode == REQUEST_CODE_ADD_BUSINESS_IMAGE) {
            mBusinessImage.setVisibility(View.VISIBLE);
            mBusinessImage.setTag(null); // 先清空tag
            ImageLoadUtils.loadImage(mBusinessImage, url, getContext());
            mBusinessImage.setTag(url); // 已经上传的图片，等待提交认证信息的时候需要使用url
        } else if (requestCode == REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE) {
            mAuthorizationLetterImage.setVisibility(View.VISIBLE);
            mAuthorizationLetterImage.setTag(null); // 先清空tag
            ImageLoadUtils.loadImage(mAuthorizationLetterImage, url, getContext());
            mAuthorizationLetterImage.setTag(url); // 已经上传的图片，等待提交认证信息的时候需要使用url
        }
    }

    @Override
    protected void openSubBankListActivity() {
        Intent intent = new Intent(getContext(), SubBankListActivity.class);
        intent.putExtra(SubBankListActivity.EXTRA_BANK, mCurrentBank);
        intent.putExtra(SubBankListActivity.EXTRA_PROVINCE, mCurrentProvince);
        intent.putExtra(SubBankListActivity.EXTRA_CITY, mCurrentCity);
        getActivity().startActivityForResult(intent, REQUEST_CODE_SELECT_SUB_BANK_PERSONAL);
    }

    /**
     * Updates only the displayed name; mCurrentBank is not changed here.
     */
    public void setCurrentBank(String bankName) {
        mBankNameEditText.setText(bankName);
    }

    public void setCurrentSubBank(String subBankName) {
        mSubBankEditText.setText(subBankName);
    }

    /**
     * Applies the verify() checks before submitting.
     */
    @Override
    protected void upload() {
        if (verify()) {
            uploadShopAuthInfoV2();
        }
    }


    private void getShopList() {
        // The response is routed by REQUEST_CODE_GET_AUTH_SHOP_LIST to onLoadAuthShopListResponse.
        ApiRequest<AuthShopListBean> request = ApiRequests.ShopListRequest(getContext());
        RequestFragment.startRequest(REQUEST_CODE_GET_AUTH_SHOP_LIST, request, null, this);

    }

    /**
     * Loads the shop list through HttpManager with a callback and shows the list unfiltered. It
     * hides rlInfo when authed_shops_array is null or empty, and a failure does nothing.
     */
    private void getShopListOld() {
        HttpManager.getServerApi().getAuthShopList(AccountUtils.getInstance().getAccount().getLoginName(),
                AppUtils.getPackageInfo(getContext()).versionName, "heyu").enqueue(new Callback<AuthShopListBean>() {
            @Override
            public void success(AuthShopListBean authShopListBean) {
                if(authShopListBean.authed_shops_array==null||authShopListBean.authed_shops_array.size()==0){
                    rlInfo.setVisibility(View.GONE);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                linearLayoutManager.setAutoMeasureEnabled(true);
                authShopListAdapter = new AuthShopListAdapter(getContext(), authShopListBean.getShoplist());
                rvShopList.setAdapter(authShopListAdapter);
                rvShopList.setLayoutManager(linearLayoutManager);

                authShopListAdapter.setOnCheckedStateListener(new AuthShopListAdapter.OnCheckedStateListener() {

                    @Override
                    public void onItemChangedListener(String shopId, boolean isChecked) {
                        if (isChecked) {
                            shopIds.add(shopId);
                        } else {
                            shopIds.remove(shopId);
                        }
                    }
                });
            }

            @Override
            public void failure(ErrorType errorType, int responseCode) {

            }
        });
    }

    private void onLoadAuthShopListResponse(boolean successful, AuthShopListBean response, VolleyError error) {
        // On failure nothing changes, and rlInfo keeps its current visibility.
        if (successful) {
            List<AuthShopListBean.ShoplistBean> filterData = new ArrayList<>();

            for(AuthShopListBean.ShoplistBean bean:response.getShoplist()){
                // 只保留非当前、未认证且身份为店主的门店
                if(Integer.parseInt(bean.current) == 1|| bean.is_authed == 1|| !bean.subtitle.equals("店主")){
                    continue;
                }
                filterData.add(bean);
            }
            if (filterData == null || filterData.size() == 0) {
                // With no shop to offer, the whole section is hidden.
                rlInfo.setVisibility(View.GONE);
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // Auto-measure lets the RecyclerView size itself to its content.
                linearLayoutManager.setAutoMeasureEnabled(true);
                authShopListAdapter = new AuthShopListAdapter(getContext(), filterData);
                rvShopList.setAdapter(authShopListAdapter);
                rvShopList.setLayoutManager(linearLayoutManager);

                // Checking a shop adds its id to shopIds and unchecking removes it, so shopIds
                // follows the current selection.
                authShopListAdapter.setOnCheckedStateListener(new AuthShopListAdapter.OnCheckedStateListener() {

                    @Override
                    public void onItemChangedListener(String shopId, boolean isChecked) {
                        if (isChecked) {
                            shopIds.add(shopId);
                        } else {
                            shopIds.remove(shopId);
                        }
                    }
                });
            }
        }
    }

}
