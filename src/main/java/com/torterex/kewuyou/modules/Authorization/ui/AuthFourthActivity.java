/*
 * Shows a merchant payment application, either as a read-only detail screen or as the last of four
 * step screens before submission. On start it reads the type, id and detail flag from the intent
 * and hides rows that do not apply to the type. It then requests the saved application data and
 * fills text fields, bank options and images from it. Outside detail mode it also loads a
 * selectable shop list and collects the checked ids. Submit sends the id, type and chosen shop ids
 * to the server. All network replies arrive through onVolleyResponse and are routed by request
 * code.
 */
package com.torterex.kewuyou.modules.Authorization.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.activity.WebActivity;
import com.torterex.kewuyou.adapter.AuthShopListAdapter;
import com.torterex.kewuyou.eventbus.AuthBackEvent;
import com.torterex.kewuyou.eventbus.AuthListRefreshEvent;
import com.torterex.kewuyou.modules.Authorization.bean.AuthInfoBean;
import com.torterex.kewuyou.modules.Authorization.bean.AuthShopBean;
import com.torterex.kewuyou.modules.bonus.bean.BaseBean;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.WebViewActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.DpToPxUtils;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.SPUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives network results as a RequestFragment.Listener. Each request started here passes this
 * activity as its listener, so every reply returns through onVolleyResponse.
 */
public class AuthFourthActivity extends BaseActivity implements RequestFragment.Listener {
    /**
     * These request codes only label the three request kinds. onVolleyResponse uses them to choose
     * a handler, so each must stay distinct.
     */
    private static final int REQUEST_GET_AUTH_INFO = 6000;
    private static final int REQUEST_AUTH_EDIT = 6001;
    private static final int REQUEST_GET_AUTH_SHOP_LIST = 6002;
    /**
     * Picture fields from the server hold relative paths. The paths are appended to this prefix to
     * build the URL that is loaded and stored as the view's tag.
     */
    private static final String BasePicUrl = "https://static.shop-auth.example/uploads/";
    /**
     * ButterKnife fills this field and the following bound fields through the generated binder.
     * They are package-visible so the binder can assign them, and they are only usable after
     * ButterKnife.bind in onCreate.
     */
    @Bind(R.id.ck_agree)
    CheckBox ckAgree;
    @Bind(R.id.eet_full_name)
    EnhancedEditText eetFullName;
    @Bind(R.id.eet_short_name)
    EnhancedEditText eetShortName;
    @Bind(R.id.eet_business_license)
    EnhancedEditText eetBusinessLicense;
    @Bind(R.id.eet_industry)
    EnhancedEditText eetIndustry;
    @Bind(R.id.eet_address)
    EnhancedEditText eetAddress;
    @Bind(R.id.eet_id_name)
    EnhancedEditText eetIdName;
    @Bind(R.id.eet_id_no)
    EnhancedEditText eetIdNo;
    @Bind(R.id.eet_app_id)
    EnhancedEditText eetAppId;
    @Bind(R.id.rl_app_id)
    RelativeLayout rlAppId;
    @Bind(R.id.ck_personal)
    CheckBox ckPersonal;
    @Bind(R.id.ck_company)
    CheckBox ckCompany;
    @Bind(R.id.eet_name)
    EnhancedEditText eetName;
    @Bind(R.id.eet_bank_account_id_no)
    EnhancedEditText eetBankAccountIdNo;
    @Bind(R.id.eet_bank_card_no)
    EnhancedEditText eetBankCardNo;
    @Bind(R.id.eet_bank_name)
    EnhancedEditText eetBankName;
    @Bind(R.id.eet_bank_city)
    EnhancedEditText eetBankCity;
    @Bind(R.id.eet_sub_bank)
    EnhancedEditText eetSubBank;
    @Bind(R.id.eet_tel)
    EnhancedEditText eetTel;
    @Bind(R.id.eet_ali_account)
    EnhancedEditText eetAliAccount;
    @Bind(R.id.rl_ali_pay)
    RelativeLayout rlAliPay;
    @Bind(R.id.eet_email)
    EnhancedEditText eetEmail;
    @Bind(R.id.rl_email)
    RelativeLayout rlEmail;
    @Bind(R.id.front_image)
    ImageView frontImage;
    @Bind(R.id.back_image)
    ImageView backImage;
    @Bind(R.id.business_image)
    ImageView businessImage;
    @Bind(R.id.industry_image)
    ImageView industryImage;
    @Bind(R.id.operator_font_image)
    ImageView operatorFontImage;
    @Bind(R.id.operator_back_image)
    ImageView operatorBackImage;
    @Bind(R.id.ll_operator)
    LinearLayout llOperator;
    @Bind(R.id.tv_authorization_letter_tip)
    TextView tvAuthorizationLetterTip;
    @Bind(R.id.ll_authorization_letter_tip)
    LinearLayout llAuthorizationLetterTip;
    @Bind(R.id.authorization_letter_image)
    ImageView authorizationLetterImage;
    @Bind(R.id.ll_authorization_letter)
    LinearLayout llAuthorizationLetter;
    @Bind(R.id.tv_bank_tip)
    TextView tvBankTip;
    @Bind(R.id.bank_image)
    ImageView bankImage;
    @Bind(R.id.main_image)
    ImageView mainImage;
    @Bind(R.id.rv_shop_list)
    RecyclerView rvShopList;
    @Bind(R.id.ll_shop_list)
    LinearLayout llShopList;
    @Bind(R.id.ll_agree)
    LinearLayout llAgree;
    @Bind(R.id.ll_confirm)
    RelativeLayout llConfirm;
    @Bind(R.id.ll_step)
    LinearLayout llStep;
    @Bind(R.id.ll_store)
    LinearLayout llStore;
    /**
     * type and id come from the intent and are sent with every request. isDetail selects read-only
     * mode. shopIds collects the shop ids currently checked in the list, in the order they were
     * checked.
     */
    private String type;
    private String id;
    private boolean isDetail;
    private AuthShopListAdapter authShopListAdapter;
    protected ArrayList<String> shopIds = new ArrayList<>();


    /**
     * The order of calls matters here. The layout must be set before binding, and binding must
     * finish before initUI touches the views. initUI must also run before requestData because it
     * reads id and type. The shop list is fetched only when the screen is editable, since detail
     * mode hides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_fourth);
        ButterKnife.bind(this);
        initUI();
        requestData();
        if (!isDetail) {
            getAuthShopList();
        }
    }

    /**
     * Requires a "type" extra, because equals is called on it directly. A missing "id" extra is
     * passed on as null. In detail mode the shop list, agreement row, confirm bar and step bar are
     * hidden and a detail title is used.
     */
    private void initUI() {
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        isDetail = getIntent().getBooleanExtra("isDetail", false);
        if (isDetail) {
            llShopList.setVisibility(View.GONE);
            llAgree.setVisibility(View.GONE);
            llConfirm.setVisibility(View.GONE);
            llStep.setVisibility(View.GONE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("客无忧进件详情");
            }
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("添加进件");
            }
        }
        // Rows are hidden by exact match on the type string. Type "支付宝" hides the app-id row, and
        // every other type hides the account and email rows.
        if (type.equals("支付宝")) {
            rlAppId.setVisibility(View.GONE);
        }
        if (!type.equals("支付宝")) {
            rlAliPay.setVisibility(View.GONE);
            rlEmail.setVisibility(View.GONE);
        }
        // Type "微信" has no authorization letter section. Every other type gets a tip label with a
        // blue download hint, which is clickable through ll_authorization_letter_tip.
        if (type.equals("微信")) {
            llAuthorizationLetter.setVisibility(View.GONE);
        } else {
            tvAuthorizationLetterTip.setText(Html.fromHtml("授权函<font color='blue'>(下载)</font>"));
        }
    }

    /**
     * Shows a progress dialog that both branches of onAuthInfoResponse dismiss. The request is
     * keyed by id and type.
     */
    private void requestData() {
        DialogUtil.showProgressDialog(this, "请稍等...");
        ApiRequest<AuthInfoBean> getAuthInfoRequest = ApiRequests.getAuthInfoRequest(this, id, type);
        RequestFragment.startRequest(REQUEST_GET_AUTH_INFO, getAuthInfoRequest, null, this);
    }

    /**
     * Fetches the shops available for this type. No progress dialog is shown, and failures are not
     * reported to the user.
     */
    private void getAuthShopList() {
        ApiRequest<AuthShopBean> requestGetAuthShopListRequest = ApiRequests.getAuthShopListRequest(this, type);
        RequestFragment.startRequest(REQUEST_GET_AUTH_SHOP_LIST, requestGetAuthShopListRequest, null, this);
    }

    /**
     * Sends the application for submission with the comma-joined shop ids. An empty id string is
     * sent as null. The progress dialog is dismissed in onAuthEditResponse on both success and
     * failure.
     */
    private void uploadAuthEdit() {
        DialogUtil.showProgressDialog(this, "请稍等...");
        String selectedShopIds = getShopIds();
        if (TextUtils.isEmpty(selectedShopIds)) {
            selectedShopIds = null;
        }
        ApiRequest<BaseBean> apiRequest = ApiRequests.authAddToThirdRequest(this, id, type, selectedShopIds);
        RequestFragment.startRequest(REQUEST_AUTH_EDIT, apiRequest, null, this);
    }

    /**
     * Joins the checked ids with commas and removes the trailing one. For example, ids "12" and
     * "15" give "12,15," and then "12,15". With no ids checked it returns "0" instead of an empty
     * string.
     */
    protected String getShopIds() {
        String shopIds = "";
        if (this.shopIds.size() == 0) {
            shopIds = "0";
        } else {
            for (String shopId : this.shopIds) {
                shopIds += shopId + ",";
            }
            shopIds = shopIds.substring(0, shopIds.length() - 1);
        }
        return shopIds;
    }

    /**
     * Dispatches each reply by the code it was started with. A code not listed here is ignored.
     */
    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_GET_AUTH_INFO:
                onAuthInfoResponse(successful, result, error, requestState);
                break;
            case REQUEST_AUTH_EDIT:
                onAuthEditResponse(successful, result, error, requestState);
                break;
            case REQUEST_GET_AUTH_SHOP_LIST:
                onAuthShopListResponse(successful, result, error, requestCode);
                break;
        }
    }


    /**
     * On success with a non-empty list, builds the adapter and a vertical layout manager for the
     * RecyclerView. An empty or null list hides the whole shop section. A failed request changes
     * nothing.
     */
    private void onAuthShopListResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            AuthShopBean bean = (AuthShopBean) result;
            if (bean.list != null && bean.list.size() != 0) {
                LinearLayoutManager lm = new LinearLayoutManager(this);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                lm.setAutoMeasureEnabled(true);  // 设置 recyclerview 内部的Item 高度能够自适应其内容高度
                authShopListAdapter = new AuthShopListAdapter(this, bean.list);
                rvShopList.setAdapter(authShopListAdapter);
                rvShopList.setLayoutManager(lm); // 设置布局管理器
                // Keeps shopIds in step with the check boxes. Checking a shop appends its id, and
                // unchecking removes the first equal entry. If the adapter reported the same id as
                // checked twice, it would appear twice in the submitted string.
                authShopListAdapter.setOnCheckedStateListener(new AuthShopListAdapter.OnCheckedStateListener() {
                    @Override
                    public void onItemChangedListener(String shopID, boolean isChecked) {
                        if (isChecked) {
                            shopIds.add(shopID);
                        } else {
                            shopIds.remove(shopID);
                        }
                    }
                });
            } else {
                llShopList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the form from the server's info object. On failure it dismisses the dialog and shows
     * the mapped error text.
     */
    private void onAuthInfoResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            AuthInfoBean bean = (AuthInfoBean) result;
            // The UI work is posted with runOnUiThread, which runs it at once when already on the
            // main thread and queues it otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissProgressDialog();
                    eetFullName.setText(bean.info.fullname);
                    eetShortName.setText(bean.info.shortname);
                    eetBusinessLicense.setText(bean.info.business_license);
                    eetIndustry.setText(bean.info.industry_name);
                    eetAddress.setText(bean.info.address);
                    eetIdName.setText(bean.info.id_name);
                    eetIdNo.setText(bean.info.id_no);
                    eetAppId.setText(bean.info.appid);
                    // A bank_account_type of "1" selects the company box. Any other value selects
                    // personal. The checked box gets the primary text color and the other gets the
                    // inactive color.
                    if (bean.info.bank_account_type.equals("1")) {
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
                    eetName.setText(bean.info.bank_account_name);
                    eetBankAccountIdNo.setText(bean.info.bank_account_id_no);
                    eetBankCardNo.setText(bean.info.bank_card_id);
                    eetBankName.setText(bean.info.bank_name);
                    // The bank city field shows province, city and county names joined with no
                    // separator.
                    eetBankCity.setText(bean.info.province_name + bean.info.city_name + bean.info.county_name);
                    eetSubBank.setText(bean.info.bank_cnaps_name);
                    eetTel.setText(bean.info.bank_tel);
                    eetAliAccount.setText(bean.info.ali_account);
                    eetEmail.setText(bean.info.email);
                    if (bean.info.bank_account_type.equals("1")) {
                        // Only when bank_account_type is "1" is the bank picture label replaced.
                        // Otherwise the layout's own label stays.
                        tvBankTip.setText("开户许可证");
                    }
                    // Each picture follows the same pattern: an empty path leaves the view's
                    // layout image as it is, and a set path is prefixed, loaded and kept as the
                    // view's tag for later use.
                    if (!TextUtils.isEmpty(bean.info.id_front_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.id_front_pic_url;
                        ImageLoadUtils.loadImage(frontImage, pic_url, AuthFourthActivity.this);
                        frontImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.id_back_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.id_back_pic_url;
                        ImageLoadUtils.loadImage(backImage, pic_url, AuthFourthActivity.this);
                        backImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.business_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.business_pic_url;
                        ImageLoadUtils.loadImage(businessImage, pic_url, AuthFourthActivity.this);
                        businessImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.industry_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.industry_pic_url;
                        ImageLoadUtils.loadImage(industryImage, pic_url, AuthFourthActivity.this);
                        industryImage.setTag(pic_url);
                    }
                    // A non-empty letter picture also makes the operator section visible. The
                    // operator pictures below are loaded whether or not that section is shown.
                    if (!TextUtils.isEmpty(bean.info.loa_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.loa_pic_url;
                        ImageLoadUtils.loadImage(authorizationLetterImage, pic_url, AuthFourthActivity.this);
                        authorizationLetterImage.setTag(pic_url);
                        llOperator.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(bean.info.principal_front_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.principal_front_pic_url;
                        ImageLoadUtils.loadImage(operatorFontImage, pic_url, AuthFourthActivity.this);
                        operatorFontImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.principal_back_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.principal_back_pic_url;
                        ImageLoadUtils.loadImage(operatorBackImage, pic_url, AuthFourthActivity.this);
                        operatorBackImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.bank_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.bank_pic_url;
                        ImageLoadUtils.loadImage(bankImage, pic_url, AuthFourthActivity.this);
                        bankImage.setTag(pic_url);
                    }
                    if (!TextUtils.isEmpty(bean.info.main_photo_pic_url)) {
                        String pic_url = BasePicUrl + bean.info.main_photo_pic_url;
                        ImageLoadUtils.loadImage(mainImage, pic_url, AuthFourthActivity.this);
                        mainImage.setTag(pic_url);
                    }
                    // The store pictures come as one comma-separated path string. For example,
                    // "a.jpg,b.jpg" becomes two full URLs. An empty value still calls
                    // addGroupImage so that the placeholder is drawn.
                    if (!TextUtils.isEmpty(bean.info.store_img_pic_urls)) {
                        ArrayList<String> pic_urls = new ArrayList<>();
                        for (String s : bean.info.store_img_pic_urls.split(",")) {
                            String pic_url = BasePicUrl + s;
                            pic_urls.add(pic_url);
                        }
                        addGroupImage(pic_urls);
                    } else {
                        addGroupImage(new ArrayList<String>());
                    }
                }
            });

        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * On success it posts a list refresh event and back events naming the three earlier step
     * screens, then closes this one. On failure the screen stays open with an error toast.
     */
    private void onAuthEditResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            DialogUtil.dismissProgressDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new AuthListRefreshEvent());
                    EventBus.getDefault().post(new AuthBackEvent("AuthFirstActivity"));
                    EventBus.getDefault().post(new AuthBackEvent("AuthSecondActivity"));
                    EventBus.getDefault().post(new AuthBackEvent("AuthThirdActivity"));
                    finish();
                }
            });

        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }


    /**
     * 添加店铺图片
     */
    private void addGroupImage(List<String> imageArray) {
        // Clearing first makes each call replace the row's contents instead of appending to them.
        // Every tile is a 70dp square converted to pixels.
        llStore.removeAllViews();
        int SHOP_IMG_WH = DpToPxUtils.dpToPx(70);
        final int w = SHOP_IMG_WH;
        final int h = SHOP_IMG_WH;

        // An empty list shows a single centered "add" placeholder tile instead of photos.
        if (imageArray.size() == 0) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            iv.setLayoutParams(lp);
            llStore.addView(iv);
            iv.setImageResource(R.drawable.shop_auth_image_add);

        } else {
            // Photos are center-cropped into equal tiles. Every tile after the first gets a 15dp
            // left margin, so three photos take 3×70 + 2×15 = 240dp.
            for (int i = 0; i < imageArray.size(); i++) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                if (i > 0) {
                    lp.leftMargin = DpToPxUtils.dpToPx(15);
                }
                iv.setLayoutParams(lp);
                llStore.addView(iv);
                ImageLoadUtils.loadImage(iv, imageArray.get(i), this);
            }
        }

    }

    /**
     * One handler serves all six clickable views, and the switch chooses behavior by view id. The
     * generated binder calls it with the clicked view.
     */
    @OnClick({R.id.tv_agree, R.id.ll_authorization_letter_tip, R.id.rl_first_step, R.id.rl_second_step, R.id.rl_third_step, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                Intent intent = new Intent(this, WebActivity.class);
                // The agreement page URL is read from SPUtils under this key, with an empty
                // default, and passed as EXTRA_URL.
                intent.putExtra(WebViewActivity.EXTRA_URL, (String) SPUtils.get("CF_AGREENTMENT_URL", ""));
                startActivity(intent);
                break;
            case R.id.btn_submit:
                // Submission is blocked until the agreement box is checked. A toast is shown
                // instead.
                if (!ckAgree.isChecked()) {
                    ToastUtils.show("请阅读并同意产品使用协议", this);
                } else {
                    uploadAuthEdit();
                }
                break;
            // Tapping an earlier step posts back events naming every step screen after the chosen
            // one, then closes this screen. The first step names the second and third, the second
            // names the third, and the third needs no event.
            case R.id.rl_first_step:
                EventBus.getDefault().post(new AuthBackEvent("AuthSecondActivity"));
                EventBus.getDefault().post(new AuthBackEvent("AuthThirdActivity"));
                this.finish();
                break;
            case R.id.rl_second_step:
                EventBus.getDefault().post(new AuthBackEvent("AuthThirdActivity"));
                this.finish();
                break;
            case R.id.rl_third_step:
                this.finish();
                break;
            // Opens the letter download link in an external viewer through ACTION_VIEW. The link
            // is chosen by type: "拉卡拉" and "支付宝" each have their own, and every other type falls
            // back to the third link.
            case R.id.ll_authorization_letter_tip:
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                String url;
                if (type.equals("拉卡拉")) {
                    url = "https://www.shop-auth.example/tool/download/type/lkl_protocol";
                } else if (type.equals("支付宝")) {
                    url = "https://www.shop-auth.example/tool/download/type/ali_protocol";
                } else {
                    url = "https://www.shop-auth.example/tool/download/type/wx_protocol";
                }
                intent1.setData(Uri.parse(url));
                startActivity(intent1);
                break;
        }
    }

}
