/*
 * Screen for submitting a company (merchant) certification: it collects ID and licence photos,
 * store photos, bank account and contact details, and uploads them in one request. onCreateView
 * binds the views, sets up Saripaar validation, loads bank BIN data and starts two loads: the shop
 * authorization info and the list of other shops to certify together. Picked image URLs are stored
 * as the ImageViews' tags, and the store photos as a comma-joined string. Bank, sub-bank and city
 * choices are kept in inherited fields. Submission runs the annotation checks (when started
 * through the validator), then verify, then uploadShopAuthInfoV2. Responses come back through
 * onVolleyResponse, keyed by request code.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torterex.kewuyou.modules.bankInfo.BankInfo;
import com.torterex.kewuyou.modules.bankInfo.BankInfoManager;
import com.torterex.kewuyou.modules.common.ImageEdit;
import com.torterex.kewuyou.modules.common.ImageUploadActivity;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthInfo;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthResult;
import com.torterex.kewuyou.modules.shopAuth.dialog.CityPickerDialog;
import com.torterex.kewuyou.modules.shopAuth.ui.BankListActivity;
import com.torterex.kewuyou.modules.shopAuth.ui.SubBankListActivity;
import com.torterex.kewuyou.modules.shopAuth.util.IdCardCheckUtil;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.dialog.PCDPickerDialog;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业认证
 */

public class CompanyAuthFragment extends BaseAuthFragment {

    /**
     * Request code for the other-shops list. It must differ from the inherited upload and
     * load-info codes because onVolleyResponse switches on it.
     */
    private final static int REQUEST_CODE_GET_AUTH_SHOP_LIST = 2;

    @Bind(R.id.front_image)
    ImageView mFontImage;
    @Bind(R.id.background_image)
    ImageView mBackgroundImage;
    @Bind(R.id.business_image)
    ImageView mBusinessImage;
    @Bind(R.id.authorization_letter_image)
    ImageView mAuthorizationLetterImage;
    @Bind(R.id.ali_authorization_letter_image)
    ImageView mAliAuthorizationLetterImage;
    @Bind(R.id.main_image)
    ImageView mMainImage;
    @Bind(R.id.store_image)
    ImageView mStoreImage;
    @Bind(R.id.operator_front_image)
    ImageView mOperatorFontImage;
    @Bind(R.id.operator_background_image)
    ImageView mOperatorBackgroundImage;
    @Bind(R.id.bank_image)
    ImageView mBankImage;
    @Bind(R.id.industry_image)
    ImageView mIndustryImage;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_name)
    EnhancedEditText mNameEditText;
    @Bind(R.id.tv_font)
    TextView mFontTextView;
    @Bind(R.id.tv_background)
    TextView mBackgroundTextView;
    @Bind(R.id.tv_business)
    TextView mBusinessTextView;
    @Bind(R.id.tv_authorization_letter)
    TextView mAuthorizationLetterTextView;
    @Bind(R.id.tv_ali_authorization_letter)
    TextView mAliAuthorizationLetterTextView;
    @Bind(R.id.tv_main_photo)
    TextView mMainPhotoTextView;
    @Bind(R.id.tv_store_img)
    TextView mStoreImgTextView;
    @Bind(R.id.tv_operator_font)
    TextView mOperatorFontTextView;
    @Bind(R.id.tv_operator_background)
    TextView mOperatorBackgroundTextView;
    @Bind(R.id.tv_bank)
    TextView mBankTextView;
    @Bind(R.id.tv_industry)
    TextView mIndustryTextView;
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
     * The phone must be exactly 11 characters after trimming. For example, " 13800000000 " passes,
     * while a 10-digit entry fails with the phone_should_be_11_value message.
     */
    @Length(min = 11, max = 11, messageResId = R.string.phone_should_be_11_value, trim = true)
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_tel)
    EnhancedEditText mTelEditText;
    @Bind(R.id.rv_shop_list)
    RecyclerView rvShopList;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_artificial_person)
    EnhancedEditText eetArtificialPerson;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_id_no)
    EnhancedEditText eetIdNo;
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
    @Bind(R.id.eet_bank_account_id_no)
    EnhancedEditText mBankAccountIdNo;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_ali_account)
    EnhancedEditText mAliAccount;
    @Bind(R.id.eet_email)
    EnhancedEditText mEmail;

    @Bind(R.id.ll_operator)
    LinearLayout mOperatorLayout;
    @Bind(R.id.ck_personal)
    CheckBox ckPersonal;
    @Bind(R.id.ck_company)
    CheckBox ckCompany;

    /**
     * Account type sent with the upload. "2" goes with the personal checkbox and a bank card
     * photo, "1" with the company checkbox and an account-opening licence. initView's checkbox
     * listeners keep it in step with the checked box.
     */
    private String bank_account_type = "2";
    /**
     * Comma-joined store photo URLs built by dealStorePicUrls. verify treats an empty value as "no
     * store photos", and the upload sends it as-is.
     */
    private String store_image_urls = "";
    /**
     * The same store photos as a list. It is handed to the image editor so previously chosen
     * photos reappear there, and is rebuilt on every showStoreImage.
     */
    private ArrayList<String> store_image_urls_array = new ArrayList<>();
    private AuthShopListAdapter authShopListAdapter;

    @Override
    public int getResouceLayout() {
        return R.layout.fragment_company_auth;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getResouceLayout. Binding must happen before the
        // validator is created and before initView, because both use the bound fields.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        mAllBankInfos = BankInfoManager.getAllBankInfo();
        // The three calls after binding each rely on views already being bound. The two network
        // loads finish asynchronously through onVolleyResponse.
        loadShopAuthInfo();
        initView();
        getAuthShopList();
        return rootView;
    }

    private void getAuthShopList() {
        ApiRequest<AuthShopListBean> request = ApiRequests.ShopListRequest(getContext());
        // Response arrives in onVolleyResponse with this code and is handed to
        // onLoadAuthShopListResponse.
        RequestFragment.startRequest(REQUEST_CODE_GET_AUTH_SHOP_LIST, request, null, this);
    }

    private void initView() {
        // Together with the listener below, this keeps exactly one of the two boxes checked.
        // Checking personal unchecks company; that nested callback sees personal already checked
        // and does nothing. Unchecking personal while company is also unchecked re-checks
        // personal, so the box cannot be cleared.
        ckPersonal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (ckCompany.isChecked()) {
                        ckCompany.setChecked(false);
                        // Type and caption change only in these branches. Checking personal when
                        // company was not checked leaves bank_account_type unchanged.
                        bank_account_type = "2";
                        mBankTextView.setText(Html.fromHtml("<font color='red'>*</font>银行卡照片"));
                    }
                } else {
                    if (!ckCompany.isChecked()) {
                        ckPersonal.setChecked(true);
                        bank_account_type = "2";
                        mBankTextView.setText(Html.fromHtml("<font color='red'>*</font>银行卡照片"));
                    }
                }
            }
        });

        // Mirror of the personal listener, switching to type "1" and changing the bank photo
        // caption to the account-opening licence.
        ckCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (ckPersonal.isChecked()) {
                        ckPersonal.setChecked(false);
                        bank_account_type = "1";
                        mBankTextView.setText(Html.fromHtml("<font color='red'>*</font>开户许可证"));
                    }
                } else {
                    if (!ckPersonal.isChecked()) {
                        ckCompany.setChecked(true);
                        bank_account_type = "1";
                        mBankTextView.setText(Html.fromHtml("<font color='red'>*</font>开户许可证"));
                    }
                }
            }
        });


        // Restricts typing in the ID field to the characters listed in the id_can_input string
        // resource. The default input type of a bare DigitsKeyListener applies.
        eetIdNo.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return getStringData(R.string.id_can_input).toCharArray();
            }
        });

        // The city picker needs the address list from mShopAuthInfo, so taps are ignored until the
        // shop auth info has loaded.
        mBankCityEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View view) {
                if (mShopAuthInfo != null) {
                    showCityPickDialog();
                }
            }
        });


        // The red asterisk marks required uploads. The labels without one (industry licence, both
        // letters) are optional in verify, except that the Ali letter becomes required once the
        // authorization letter is uploaded.
        mFontTextView.setText(Html.fromHtml("<font color='red'>*</font>身份证正面照"));
        mBackgroundTextView.setText(Html.fromHtml("<font color='red'>*</font>身份证反面照"));
        mBusinessTextView.setText(Html.fromHtml("<font color='red'>*</font>营业执照照片"));
        mAuthorizationLetterTextView.setText(Html.fromHtml("中信授权函" + "<font color='blue'>(下载)</font>"));
        mAliAuthorizationLetterTextView.setText(Html.fromHtml("支付宝授权函" + "<font color='blue'>(下载)</font>"));
        mOperatorFontTextView.setText(Html.fromHtml("<font color='red'>*</font>运营者身份证正面照"));
        mOperatorBackgroundTextView.setText(Html.fromHtml("<font color='red'>*</font>运营者身份证反面照"));
        mBankTextView.setText(Html.fromHtml("<font color='red'>*</font>银行卡照片"));
        mIndustryTextView.setText(Html.fromHtml("行业经营许可证"));
        mMainPhotoTextView.setText(Html.fromHtml("<font color='red'>*</font>门头照"));
        mStoreImgTextView.setText(Html.fromHtml("<font color='red'>*</font>店铺环境(至少3张，收银台、店内环境)"));


        // First tap after editing the card number tries to pick the bank automatically. The flag
        // is cleared at once, so a second tap without editing goes straight to the bank list.
        // Auto-detection matches the card number against each BankInfo prefix, then looks for a
        // bank with the same name in the shop auth info's bank list. Only an exact name match sets
        // mCurrentBank and returns early; otherwise control falls through to the bank list.
        mBankNameEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View view) {
                //智能识别银行卡
                if (mAutoRecognizeBank) {
                    //不再智能识别
                    mAutoRecognizeBank = false;
                    // Spaces are stripped because the card number field inserts a space after
                    // every four digits.
                    String cardNo = mBankCardNoEditText.getText().toString().replace(" ", "").trim();
                    if (!TextUtils.isEmpty(cardNo) && mAllBankInfos != null && mAllBankInfos.size() > 0) {
                        try {
                            for (BankInfo bankInfo : mAllBankInfos) {
                                if (cardNo.startsWith(bankInfo.getBank_card())) {
                                    //找到对应的银行
                                    if (mShopAuthInfo != null) {
                                        for (ShopAuthInfo.BanksBean bankBean : mShopAuthInfo.getBanks()) {
                                            if (bankBean.getName().equals(bankInfo.getBank_name())) {
                                                mCurrentBank = bankBean;
                                                mBankNameEditText.setText(mCurrentBank.getName());
                                                return;
                                            }
                                        }
                                    }

                                    // Only the first BankInfo whose prefix matches is tried. If
                                    // its name is absent from the server's bank list, the loop
                                    // stops rather than trying later prefixes.
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception during matching is only printed, and the bank list
                            // screen still opens below.
                            e.printStackTrace();
                        }
                    }
                }

                openBankListActivity();
            }
        });

        // Same city-picker handler as set earlier on this field, set again with the identical
        // body.
        mBankCityEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View view) {
                if (mShopAuthInfo != null) {
                    showCityPickDialog();
                }
            }
        });

        // A sub-bank can be chosen only after both the bank and the city are set, because the
        // sub-bank list is opened with the current bank, province and city.
        mSubBankEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View view) {
                if (mCurrentBank == null) {
                    mBankNameEditText.setError("请先选择开户银行");
                } else if (TextUtils.isEmpty(mBankCityEditText.getText().toString())) {
                    //请先选择城市
                    ToastUtils.show("请先选择开户银行城市", getContext());
                } else {
                    openSubBankListActivity();
                }
            }
        });

        // Formats the card number as groups of four separated by spaces while the user types at
        // the end. Setting the text from inside the watcher re-enters it. Those nested calls
        // replace the whole text, so count is neither 1 nor 0 and they pass through untouched.
        mBankCardNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // One character added. Each group of four plus its space is five characters,
                    // so a length divisible by 5 means the new character must move behind a space.
                    // Example: typing the fifth digit of "12345" gives length 5, which is
                    // rewritten to "1234 5". Later, "1234 5678" plus one more digit reaches length
                    // 10 and becomes "1234 5678 9".
                    if (count == 1) {// 如果count=1代表是添加
                        int length = s.toString().length();
                        if (length % 5 == 0) {//长度为5的倍数时在最后一个字符前插入空格
                            mBankCardNoEditText.setText(s.subSequence(0, length - 1) + " " + s.charAt(length - 1));
                            CharSequence text = mBankCardNoEditText.getText();
                            // Rewriting the text resets the cursor, so it is moved back to the
                            // end.
                            mBankCardNoEditText.setSelection(text.toString().length());
                        }
                    }
                    if (count == 0) {//如果count=0代表是删除
                        int length = s.toString().length();
                        // One character deleted at the very end, leaving a trailing space.
                        // Example: deleting the "5" from "1234 5" leaves "1234 " (length 5, start
                        // 5), which is trimmed to "1234". The length > 1 guard keeps the substring
                        // from running on an empty string.
                        if (start == length && before == 1 && length % 5 == 0 && length > 1) {//删除一位字符后末尾是分隔空格时，把空格也删除
                            mBankCardNoEditText.setText(s.toString().substring(0, length - 1));
                            CharSequence text = mBankCardNoEditText.getText();
                            mBankCardNoEditText.setSelection(text.toString().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-blank card number re-arms the one-shot bank auto-detection in the bank
                // name listener.
                mAutoRecognizeBank = editable.toString().trim().length() > 0;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. Code that runs after this, such as a late network response,
        // must not touch them.
        ButterKnife.unbind(this);
    }

    /**
     * Each single-image slot asks the hosting ShopAuthActivity to pick one image with a
     * slot-specific request code. showImage switches on the same codes, so a new slot needs a new
     * code in both places. The cast fails if the fragment is hosted by another activity.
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

    @OnClick(R.id.industry_image)
    void addIndustryImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_INDUSTRY_IMAGE);
    }

    @OnClick(R.id.operator_front_image)
    void addOperatorFontImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_OPERATOR_FONT_IMAGE);
    }

    @OnClick(R.id.operator_background_image)
    void addOperatorBackgroundImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_OPERATOR_BACK_IMAGE);
    }

    @OnClick(R.id.authorization_letter_image)
    void addAuthorizationLetterImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE);
    }

    /**
     * Opens the download page for the authorization letter template in whatever app handles
     * ACTION_VIEW for the URL. startActivity throws if no such app exists.
     */
    @OnClick(R.id.tv_authorization_letter)
    void jumpToBrowser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://www.download-host.example/tool/download/type/ccb_protocol");
        intent.setData(content_url);
        startActivity(intent);
    }

    @OnClick(R.id.ali_authorization_letter_image)
    void addAliAuthorizationLetterImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_ALI_AUTHORIZATION_LETTER_IMAGE);
    }

    @OnClick(R.id.tv_ali_authorization_letter)
    void aliJumpToBrowser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://www.download-host.example/tool/download/type/ali_protocol");
        intent.setData(content_url);
        startActivity(intent);
    }

    @OnClick(R.id.bank_image)
    void addBankImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_BANK_IMAGE);
    }

    @OnClick(R.id.main_image)
    void addMainImage() {
        ((ShopAuthActivity) getContext()).pickImage(true, ImageUploadActivity.MODE_SINGLE, 0, REQUEST_CODE_ADD_MAIN_IMAGE);
    }

    /**
     * Store photos use a multi-image editor started with the current list and a title, unlike the
     * single-pick slots. The edited list is applied through showStoreImage.
     */
    @OnClick(R.id.store_image)
    void addStoreImage() {
        ImageEdit.of(store_image_urls_array, "店铺环境").start(getActivity());
    }

    /**
     * Only the first URL of the list is used. The URL is stored as the view's tag, and that tag is
     * what verify checks and what uploadShopAuthInfoV2 sends. An empty or null list leaves every
     * slot unchanged.
     */
    public void showImage(List<String> list, int requestCode) {
        if (list != null && list.size() != 0) {
            String url = list.get(0);
            if (requestCode == REQUEST_CODE_ADD_FONT_IMAGE) {
                mFontImage.setVisibility(View.VISIBLE);
                mFontImage.setTag(null);
                ImageLoadUtils.loadImage(mFontImage, url, getContext());
                mFontImage.setTag(url);
            } else if (requestCode == REQUEST_CODE_ADD_BACKGROUND_IMAGE) {
                mBackgroundImage.setVisibility(View.VISIBLE);
                mBackgroundImage.setTag(null);
                ImageLoadUtils.loadImage(mBackgroundImage, url, getContext());
                mBackgroundImage.setTag(url);
            } else if (requestCode == REQUEST_CODE_ADD_BUSINESS_IMAGE) {
                mBusinessImage.setVisibility(View.VISIBLE);
                mBusinessImage.setTag(null);
                ImageLoadUtils.loadImage(mBusinessImage, url, getContext());
                mBusinessImage.setTag(url);
            } else if (requestCode == REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE) {
                mAuthorizationLetterImage.setVisibility(View.VISIBLE);
                mAuthorizationLetterImage.setTag(null);
                ImageLoadUtils.loadImage(mAuthorizationLetterImage, url, getContext());
                mAuthorizationLetterImage.setTag(url);
                // An uploaded authorization letter makes the operator section visible and marks
                // the Ali letter as required. This mirrors verify, which then demands both
                // operator ID photos and the Ali letter.
                mOperatorLayout.setVisibility(View.VISIBLE);
                mAliAuthorizationLetterTextView.setText(Html.fromHtml("支付宝授权函" + "<font color='blue'>(下载)</font>" + "<font color='red'>*</font>"));
            } else if (requestCode == REQUEST_CODE_ADD_MAIN_IMAGE) {
                mMainImage.setVisibility(View.VISIBLE);
                mMainImage.setTag(null);
                ImageLoadUtils.loadImage(mMainImage, url, getContext());
                mMainImage.setTag(url);
            } else if (requestCode == REQUEST_CODE_ADD_OPERATOR_FONT_IMAGE) {
                mOperatorFontImage.setVisibility(View.VISIBLE);
                mOperatorFontImage.setTag(null);
                ImageLoadUtils.loadImage(mOperatorFontImage, url, getContext());
                mOperatorFontImage.setTag(url);
            } else if (requestCode == REQUEST_CODE_ADD_OPERATOR_BACK_IMAGE) {
                mOperatorBackgroundImage.setVisibility(View.VISIBLE);
                mOperatorBackgroundImage.setTag(null);
                ImageLoadUtils.loadImage(mOperatorBackgroundImage, url, getContext());
                mOperatorBackgroundImage.setTag(url);
            } else if (requestCode == REQUEST_CODE_ADD_BANK_IMAGE) {
                mBankImage.setVisibility(View.VISIBLE);
                mBankImage.setTag(null);
                ImageLoadUtils.loadImage(mBankImage, url, getContext());
                mBankImage.setTag(url);
            } else if (requestCode == REQUEST_CODE_ADD_INDUSTRY_IMAGE) {
                mIndustryImage.setVisibility(View.VISIBLE);
                mIndustryImage.setTag(null);
                ImageLoadUtils.loadImage(mIndustryImage, url, getContext());
                mIndustryImage.setTag(url);
            } else if (requestCode == REQUEST_CODE_ADD_ALI_AUTHORIZATION_LETTER_IMAGE) {
                mAliAuthorizationLetterImage.setVisibility(View.VISIBLE);
                mAliAuthorizationLetterImage.setTag(null);
                ImageLoadUtils.loadImage(mAliAuthorizationLetterImage, url, getContext());
                mAliAuthorizationLetterImage.setTag(url);
            }
        }
    }


    /**
     * Replaces the store photo state with the given list. Null or empty resets the thumbnail to
     * the add placeholder and leaves store_image_urls empty, so verify will reject the form.
     * Otherwise the first URL becomes the thumbnail and all URLs are joined for upload.
     */
    public void showStoreImage(List<String> list) {
        store_image_urls_array.clear();
        store_image_urls = "";
        if (list == null) {
            mStoreImage.setImageResource(R.drawable.shop_auth_image_add);
        } else {
            if (list.size() > 0) {
                store_image_urls_array.addAll(list);
                dealStorePicUrls(list);
                ImageLoadUtils.loadImage(mStoreImage, store_image_urls_array.get(0), getContext());
            } else {
                mStoreImage.setImageResource(R.drawable.shop_auth_image_add);
            }
        }
    }

    /**
     * Joins the URLs with commas and drops the trailing one. For example, ["a", "b"] builds "a,b,"
     * and then "a,b". An empty list leaves store_image_urls as set by the caller.
     */
    private void dealStorePicUrls(List<String> urls) {
        if (urls.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String pic_url : urls) {
                stringBuilder.append(pic_url + ",");
            }

            if (stringBuilder.length() > 0) {
                stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            store_image_urls = stringBuilder.toString();
        }
    }

    /**
     * Single callback for every request this fragment starts. The result is cast according to the
     * request code, so each code must be paired with the request type started under it. Unknown
     * codes are ignored.
     */
    @Override
    public void onVolleyResponse(int requestCode, boolean succeed, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_GET_AUTH_SHOP_LIST: {
                onLoadAuthShopListResponse(succeed, (AuthShopListBean) result, error);
                break;
            }
            case REQUEST_CODE_UPLOAD_SHOP_AUTH_INFO: {
                onShopAuthResponse(succeed, (ShopAuthResult) result, error);
                break;
            }
            case REQUEST_CODE_LOAD_SHOP_AUTH_INFO: {
                onLoadShopAuthResponse(succeed, (ShopAuthInfo) result, error);
                break;
            }
        }
    }


    /**
     * Keeps only shops whose current value is not 1, whose is_authed is not 1 and whose subtitle
     * equals "店主". A current value that is not a number throws NumberFormatException out of
     * parseInt. With no shops left, the info section is hidden; on failure nothing changes.
     */
    private void onLoadAuthShopListResponse(boolean ok, AuthShopListBean response, VolleyError err) {
        if (ok) {
            List<AuthShopListBean.ShoplistBean> shoplist = new ArrayList<>();
            for (AuthShopListBean.ShoplistBean bean : response.getShoplist()) {
                if (Integer.parseInt(bean.current)!= 1 && bean.is_authed != 1 && bean.subtitle.equals("店主")) {
                    shoplist.add(bean);
                }
            }
            if (shoplist == null || shoplist.size() == 0) {
                rlInfo.setVisibility(View.GONE);
                return;
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Auto-measure lets the list size to its content, which matters when it sits inside a
            // scrolling parent.
            linearLayoutManager.setAutoMeasureEnabled(true);

            authShopListAdapter = new AuthShopListAdapter(getContext(), shoplist);
            rvShopList.setAdapter(authShopListAdapter);
            rvShopList.setLayoutManager(linearLayoutManager);
            // Each checked shop's id is added to the inherited shopIds and each unchecked one
            // removed. getShopIds() then passes the selection to the upload request.
            authShopListAdapter.setOnCheckedStateListener(new AuthShopListAdapter.OnCheckedStateListener() {
                @Override
                public void onItemChangedListener(String storeId, boolean isChecked) {
                    if (isChecked) {
                        shopIds.add(storeId);
                    } else {
                        shopIds.remove(storeId);
                    }
                }
            });

        }
    }

    /**
     * Started from the activity, not the fragment, so the result reaches the activity's
     * onActivityResult under this code. The bank list is passed only once the shop auth info has
     * loaded.
     */
    protected void openBankListActivity() {
        Intent intent = new Intent(getContext(), BankListActivity.class);
        if (mShopAuthInfo != null) {
            intent.putParcelableArrayListExtra(BankListActivity.EXTRA_BANK_LIST, (ArrayList) mShopAuthInfo.getBanks());
        }

        getActivity().startActivityForResult(intent, REQUEST_CODE_SELECT_BANK_COMPANY);
    }

    /**
     * Sends the chosen bank and the picked province and city so the list can be narrowed. The
     * caller guarantees a bank and a city are set first.
     */
    @Override
    protected void openSubBankListActivity() {
        Intent intent = new Intent(getContext(), SubBankListActivity.class);
        intent.putExtra(SubBankListActivity.EXTRA_BANK, mCurrentBank);
        intent.putExtra(SubBankListActivity.EXTRA_PROVINCE, mCurrentProvince);
        intent.putExtra(SubBankListActivity.EXTRA_CITY, mCurrentCity);
        getActivity().startActivityForResult(intent, REQUEST_CODE_SELECT_SUB_BANK_COMPANY);
    }


    /**
     * Only updates the displayed name. The mCurrentBank object used for upload is set elsewhere.
     */
    public void setCurrentBank(String bankName) {
        mBankNameEditText.setText(bankName);
    }

    public void setCurrentSubBank(String subBankName) {
        mSubBankEditText.setText(subBankName);
    }

    /**
     * Needs mShopAuthInfo to be non-null, because its address list feeds the picker; both callers
     * check this. The picked values come back through onPickCompleted since this fragment is the
     * listener.
     */
    protected void showCityPickDialog() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(CityPickerDialog.EXTRA_DATA, (ArrayList) mShopAuthInfo.getAddress());
        CityPickerDialog pickerDialog = new CityPickerDialog();
        pickerDialog.setArguments(bundle);
        pickerDialog.setListener(this);
        pickerDialog.show(getActivity().getSupportFragmentManager(), PCDPickerDialog.class.getSimpleName());
    }

    /**
     * Runs after the Saripaar annotations pass. The extra checks in verify still gate the upload.
     */
    @Override
    public void onValidationSucceeded() {
        if (verify()) {
            uploadShopAuthInfoV2();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its collated message. EditText subclasses, which include the
        // enhanced text fields, show it inline; any other view gets a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Submits through verify alone, without running the Saripaar annotation checks that the
     * validator path applies.
     */
    @Override
    protected void upload() {
        if (verify()) {
            uploadShopAuthInfoV2();
        }
    }

    private void uploadShopAuthInfoV2() {
        // The progress dialog is shown before reading the fields. The upload response handler,
        // shared through the base class, is the only place that can dismiss it.
        DialogUtil.showProgressDialog(((Activity) getContext()), "提交中，请稍候...");
        String artificialPersonName = eetArtificialPerson.getText().toString().trim();
        // ID numbers are trimmed and uppercased before sending, so a lowercase letter in the
        // number is sent as a capital.
        String id_no = eetIdNo.getText().toString().trim().toUpperCase();
        String name = mNameEditText.getText().toString().trim();
        String bankCardNo = mBankCardNoEditText.getText().toString().replace(" ", "").trim();
        String front = (String) mFontImage.getTag();
        String back = (String) mBackgroundImage.getTag();
        String business = (String) mBusinessImage.getTag();
        // mCurrentSubBank and mCurrentBank are dereferenced here. verify does not check them, so
        // they must already have been set through the bank and sub-bank pickers.
        String subBankNo = mCurrentSubBank.getNo();
        String bankNo = mCurrentBank.getNo();
        String user_tel = mTelEditText.getText().toString().trim();
        String fullname = mMerchantFullName.getText().toString().trim();
        String shortname = mMerchantShortName.getText().toString().trim();
        String aliAccount = mAliAccount.getText().toString().trim();
        // Blank optional fields are sent as null rather than as an empty string.
        String email = null;
        if (mEmail.getText().toString().trim().length() > 0) {
            email = mEmail.getText().toString().trim();
        }
        String publicSignalId = null;

        if (mPublicSignalId.getText().toString().trim().length() > 0) {
            publicSignalId = mPublicSignalId.getText().toString().trim();
        }

        String businessLicense = mBusinessLicense.getText().toString().trim();
        // The optional image tags (both letters, industry licence, and the operator photos when no
        // letter was uploaded) can be null here and are passed through as null.
        String authorizationLetter = (String) mAuthorizationLetterImage.getTag();
        String aliAuthorizationLetter = (String) mAliAuthorizationLetterImage.getTag();
        String main = (String) mMainImage.getTag();
        String bankAccountIdNo = mBankAccountIdNo.getText().toString().trim().toUpperCase();
        String operatorFront = (String) mOperatorFontImage.getTag();
        String operatorBack = (String) mOperatorBackgroundImage.getTag();
        String bankImage = (String) mBankImage.getTag();
        String industryImage = (String) mIndustryImage.getTag();
        // The argument order must match the parameter list of newCompanyShopAuthenticationV4
        // exactly, because most arguments are Strings and a swap would still compile.
        ApiRequest<ShopAuthResult> request = ApiRequests.newCompanyShopAuthenticationV4(getContext(),
                artificialPersonName, id_no, bankCardNo, bank_account_type, front, back
                , business, subBankNo, bankNo, mCurrentProvinceCode, mCurrentCityCode,
                user_tel, getShopIds(), name, mCurrentCountyCode, fullname, shortname,
                publicSignalId, email, aliAccount, businessLicense, authorizationLetter, bankAccountIdNo, main, store_image_urls, operatorFront, operatorBack, bankImage, industryImage, aliAuthorizationLetter);
        RequestFragment.startRequest(REQUEST_CODE_UPLOAD_SHOP_AUTH_INFO, request, null, this);
    }

    @Override
    public void onPickCompleted(String province, String city, String provinceCode, String cityCode, String county, String countyCode) {
        //选择的城市
        if (province.equals(city)) {
            mBankCityEditText.setText(province + county);
        } else {
            mBankCityEditText.setText(province + city + county);
        }

        mCurrentProvince = province;
        mCurrentCountyCode = countyCode;
        mCurrentCounty = county;
        mCurrentCity = city;
        mCurrentProvinceCode = provinceCode;
        mCurrentCityCode = cityCode;
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false, so
     * the user sees one problem at a time. IDCardValidate returns a non-empty error text for an
     * invalid number. The operator photos and the Ali letter are required only when an
     * authorization letter image is set.
     */
    private boolean verify() {
        boolean flag = false;
        if (!TextUtils.isEmpty(IdCardCheckUtil.IDCardValidate(eetIdNo.getText().toString().trim()))) {
            eetIdNo.setError(IdCardCheckUtil.IDCardValidate(eetIdNo.getText().toString().trim()));
        } else if (!TextUtils.isEmpty(IdCardCheckUtil.IDCardValidate(mBankAccountIdNo.getText().toString().trim()))) {
            mBankAccountIdNo.setError(IdCardCheckUtil.IDCardValidate(mBankAccountIdNo.getText().toString().trim()));
        } else if (mFontImage.getTag() == null) {
            ToastUtils.show("请上传身份证正面照", getContext());
        } else if (mBackgroundImage.getTag() == null) {
            ToastUtils.show("请上传身份证反面照", getContext());
        } else if (mBusinessImage.getTag() == null) {//上传营业执照照片
            ToastUtils.show("请上传营业执照照片", getContext());
        } else if (mMainImage.getTag() == null) {//门头照图片
            ToastUtils.show("请上传门头照", getContext());
        } else if (store_image_urls.trim().length() == 0) {//店铺环境
            ToastUtils.show("请上传店铺环境", getContext());
        } else if (mBankImage.getTag() == null) {
            // The message follows the checkbox: a bank card photo for a personal account, an
            // account-opening licence otherwise.
            if (ckPersonal.isChecked()) {
                //请上传银行卡照片
                ToastUtils.show("请上传银行卡照片", getContext());
            } else {
                //请上传开户许可证
                ToastUtils.show("请上传开户许可证", getContext());
            }
        } else {

            if (mAuthorizationLetterImage.getTag() != null) {
                if (mOperatorFontImage.getTag() == null) {
                    ToastUtils.show("请上传运营者身份证正面照", getContext());
                    return flag;
                }
                if (mOperatorBackgroundImage.getTag() == null) {
                    ToastUtils.show("请上传运营者身份证反面照", getContext());
                    return flag;
                }
                if (mAliAuthorizationLetterImage.getTag() == null) {
                    ToastUtils.show("请上传支付宝授权函", getContext());
                    return flag;
                }
            }

            // Reached only when every required image and both ID numbers have passed.
            flag = true;
        }
        return flag;
    }
}
