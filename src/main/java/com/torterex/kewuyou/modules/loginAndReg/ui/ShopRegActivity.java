/*
 * Runs the shop registration screen. It collects shop name, industry, province, city and district,
 * and an address. It can also collect an uploaded avatar URL, a location fix and, unless the
 * stored CF_NEED_SHOP flag is "N", a scanned payment barcode. All of these are sent in one
 * registration request. onCreate starts the shop-list and region-data requests through
 * RequestFragment, and their replies come back to onVolleyResponse keyed by request code. Pickers
 * (the industry activity, the region dialog and two scanners) fill fields that commitShopInfo
 * reads later, so a commit sends only what was picked before it. A reply with errcode UNCODE or
 * CODEERR leads to a referral QR scan whose result submits the form again with that code.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.RegShopListAdapter;
import com.torterex.kewuyou.bean.AuthShopListBean;
import com.torterex.kewuyou.modules.common.ImageUploadActivity;
import com.torterex.kewuyou.modules.loginAndReg.info.IndustryListData;
import com.torterex.kewuyou.modules.loginAndReg.info.ProvinceCityDistinctData;
import com.torterex.kewuyou.modules.loginAndReg.info.ShopRegResult;
import com.torterex.kewuyou.modules.main.ui.ScanActivity;
import com.torterex.kewuyou.modules.main.ui.SwitchShopActivity;
import com.torterex.kewuyou.network.HttpManager;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.AppUtils;
import com.torterex.kewuyou.utils.BaiduLocation;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.SPUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.dialog.PCDPickerDialog;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import java.util.Iterator;
import java.util.List;

public class ShopRegActivity extends ImageUploadActivity implements View.OnClickListener, OnClickSelectListener,
        RequestFragment.Listener, PCDPickerDialog.Listener, Validator.ValidationListener {
    /**
     * Codes for RequestFragment network calls, dispatched in onVolleyResponse.
     */
    private static final int REQUEST_CODE_GET_SHOP_LIST = 10;
    /**
     * Shares the value 0 with the industry activity code below, but network replies and activity
     * results arrive through different callbacks, so the two never meet in one switch.
     */
    private static final int REQUEST_CODE_GET_PROVINCE_CITY_DISTINCT = 0;
    private static final int REQUEST_CODE_SELECTOR_INDUSTRY = 0;
    private static final int REQUEST_CODE_SHOP_REGISTER = 1;
    /**
     * Activity-result code for the referral scan; its result is submitted straight away.
     */
    private static final int REQUEST_CODE_CAPTURE = 60;
    /**
     * Used by the referral scan. A grant under it always continues with showCapture.
     */
    private static final int REQUEST_STORAGE_CAMERA_PERMISSION = 61;
    /**
     * Activity-result code for the payment QR scan, whose result is only stored in newBarcode.
     */
    private static final int NEW_REQUEST_CODE_CAPTURE = 70;
    private static final int NEW_REQUEST_STORAGE_CAMERA_PERMISSION = 71;
    private static final int REQUEST_CODE_LOGIN_AUTH = 0;


    /**
     * Used as the fragment tag when the region picker dialog is shown.
     */
    private static final String TAG = ShopRegActivity.class.getSimpleName();

    /**
     * Extras are namespaced by the full class name, e.g. EXTRA_TEL becomes
     * "com.torterex.kewuyou.modules.loginAndReg.ui.ShopRegActivity.tel".
     */
    private static final String KEY_PREFIX = ShopRegActivity.class.getName() + ".";

    public static final String EXTRA_TEL = KEY_PREFIX + "tel";
    public static final String EXTRA_PAGE_FROM = KEY_PREFIX + "page_from";
    public static final String EXTRA_BARCODE = KEY_PREFIX + "barcode";

    /**
     * Created in onCreate, started by taps on tvLocation, and stopped and cleared in onDestroy.
     */
    private BaiduLocation mBaiduLocation;

    /**
     * 从登录界面进入
     */
    public static final int PAGE_FROM_LOGIN = 0;

    /**
     * 从切换门店界面进入
     */
    public static final int PAGE_FROM_SWITCH_SHOP = 1;


    @Bind(R.id.shop_avatar)
    ImageView avatarImageView;

    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_shop_name)
    EnhancedEditText shopNameEditText;

    /**
     * Its text is only for display; the id sent comes from the industry field, which
     * onValidationSucceeded checks on its own.
     */
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_shop_industry)
    EnhancedEditText shopIndustryEditText;

    /**
     * Filled by onPickCompleted; the request sends mProvince, mCity and mDistrict rather than this
     * text.
     */
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_shop_area)
    EnhancedEditText shopAreaEditText;

    /**
     * May be prefilled from a location fix, which overwrites whatever was typed.
     */
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_shop_address)
    EnhancedEditText shopAddressEditText;

    @Bind(R.id.btn_commit)
    Button commitButton;

    @Bind(R.id.tv_contact_server)
    TextView contactServerTextView;

    /**
     * Taps open the payment QR scan through onSelect; a successful scan changes the hint, not the
     * text.
     */
    @Bind(R.id.eet_bind_qrcode)
    EnhancedEditText eetBindQrcode;

    @Bind(R.id.rv_shop_list)
    RecyclerView rvShopList;

    @Bind(R.id.tv_location)
    TextView tvLocation;

    @Bind(R.id.tv_info)
    TextView tvInfo;

    /**
     * Hidden when CF_NEED_SHOP is "N"; commitShopInfo reads the same flag to decide whether
     * newBarcode is required.
     */
    @Bind(R.id.rl_bind_qrcode)
    RelativeLayout rlBindQrcode;


    private Validator mValidator;

    /**
     * Set only from the industry picker result; while it is null, onValidationSucceeded refuses to
     * submit.
     */
    private IndustryListData.ListBean industry;

    /**
     * Null until the region request succeeds; the area picker does nothing while it is null.
     */
    private ProvinceCityDistinctData mProvinceCityDistinctData;

    /**
     * Defaults to PAGE_FROM_LOGIN; only PAGE_FROM_SWITCH_SHOP makes a finished registration hand
     * the shop info back as a result.
     */
    private int mPageFrom;

    private String mProvince;
    private String mCity;
    private String mDistrict;

    /**
     * Replaced in onCreate by the EXTRA_TEL extra, which every request then sends.
     */
    private String tel = "13800000000";
    /**
     * Id of the checked authed shop; it becomes "0" after an uncheck and stays null if the list is
     * never touched.
     */
    private String shopId;

    /**
     * URL of the last uploaded avatar; it stays null when no image was uploaded.
     */
    private String imageUrl;
    /**
     * Referral code from the referral scan; null for the first submit, then reused by later
     * commits.
     */
    private String code;
    private String barcode;

    /**
     * Payment barcode from the scan; it stays null until a scan returns a non-empty result.
     */
    private String newBarcode;

    /**
     * Boxed so they can stay null when no fix arrived; they are passed as is to the registration
     * request.
     */
    private Double mLatitude;
    private Double mLongitude;

    private boolean goToScan = false;
    private boolean isGetLocationSuccess = false;
    /**
     * Runs the delayed referral submit; onDestroy removes its pending callbacks.
     */
    private final Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_reg);

        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);

        // The Validator inspects this activity's @NotEmpty fields; its outcome arrives through
        // onValidationSucceeded or onValidationFailed, not as a return value.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        // Read before getShopList and loadProvinceCityDistinct, since both send it.
        tel = getIntent().getStringExtra(EXTRA_TEL);
        getShopList();
        mPageFrom = getIntent().getIntExtra(EXTRA_PAGE_FROM, PAGE_FROM_LOGIN);
        barcode = getIntent().getStringExtra(EXTRA_BARCODE);

        initView();

        loadProvinceCityDistinct();

        // Only GPS or cached fixes are accepted; any other type shows a toast with the type code
        // and leaves the earlier coordinates untouched.
        mBaiduLocation = new BaiduLocation(this, new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) {
                    Toast.makeText(ShopRegActivity.this, "null", Toast.LENGTH_SHORT).show();
                } else {
                    int locCode = bdLocation.getLocType();
                    if (locCode == BDLocation.TypeGpsLocation || locCode == BDLocation.TypeCacheLocation) {
                        isGetLocationSuccess = true;
                        mLatitude = bdLocation.getLatitude();
                        mLongitude = bdLocation.getLongitude();
                        // The coordinates are stored for every accepted fix, but the address field
                        // is replaced only when the street passes this check.
                        if (!StringUtils.isEmpty(bdLocation.getAddress().street)) {
                            String address = bdLocation.getAddress().street + bdLocation.getAddress().streetNumber;
                            shopAddressEditText.setText(address);
                        }
                    } else {
                        Toast.makeText(ShopRegActivity.this, "定位失败，错误码：" + locCode, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * The reply returns to onVolleyResponse under REQUEST_CODE_GET_SHOP_LIST and is handled by
     * onShopListResponse.
     */
    private void getShopList() {
        ApiRequest<AuthShopListBean> request = ApiRequests.ShopListRequest(this, tel);
        RequestFragment.startRequest(REQUEST_CODE_GET_SHOP_LIST, request, null, this);

    }

    /**
     * Fetches the shop list through the HttpManager API with a callback instead of
     * RequestFragment; the failure callback does nothing.
     */
    private void getAuthShopList() {
        HttpManager.getServerApi().getAuthShopList(tel, AppUtils.getPackageInfo(this).versionName, "heyu").enqueue(
                new com.torterex.kewuyou.network.Callback<AuthShopListBean>() {
                    @Override
                    public void success(final AuthShopListBean data) {
                        // Vertical scrolling is turned off, and together with auto-measure the
                        // list takes the full height of its items inside the page.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShopRegActivity.this, LinearLayoutManager.VERTICAL, false) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        if (data.getShoplist() != null) {
                            for (int i = 0; i < data.getShoplist().size(); i++) {
                                // Removes shoplist entries whose bank name or bank card is an
                                // empty string; i-- makes the loop recheck the slot that the
                                // removal refilled.
                                if (data.getShoplist().get(i).bank_id_name.equals("") || data.getShoplist().get(i).auth_bank_card.equals("")) {
                                    data.getShoplist().remove(i);
                                    i--;
                                }
                            }
                        }

                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        linearLayoutManager.setAutoMeasureEnabled(true);
                        final RegShopListAdapter regShopListAdapter = new RegShopListAdapter(ShopRegActivity.this, data.authed_shops_array);
                        rvShopList.setAdapter(regShopListAdapter);
                        rvShopList.setLayoutManager(linearLayoutManager);
                        regShopListAdapter.setOnItemStateChangedListener(new RegShopListAdapter.OnItemStateChangedListener() {
                            @Override
                            public void onChecked(boolean isChecked, String shop_id, int positon) {
                                Iterator<AuthShopListBean.ShoplistBean> iterator = data.getShoplist().iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().isChecked = false;
                                }
                                if (isChecked) {
                                    shopId = shop_id;
                                } else {
                                    shopId = "0";
                                }
                                data.getShoplist().get(positon).isChecked = isChecked;
                                regShopListAdapter.notifyDataSetChanged();
                            }
                        });
                        if (data.authed_shops_array == null || data.authed_shops_array.size() == 0) {
                            tvInfo.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void failure(ErrorType errorType, int errCode) {

                    }
                }
        );

    }


    /**
     * The reply is handled by onProvinceCityDistinctResponse, which stores the data the area
     * picker needs.
     */
    private void loadProvinceCityDistinct() {
        ApiRequest<ProvinceCityDistinctData> request = ApiRequests.newProvinceCityDistinctRequest(this, tel);
        RequestFragment.startRequest(REQUEST_CODE_GET_PROVINCE_CITY_DISTINCT, request, null, this);
    }

    /**
     * The industry, area and QR fields report taps through onSelect; the plain views use
     * onClick(View).
     */
    private void initView() {
        shopIndustryEditText.setOnClickSelectListener(this);

        shopAreaEditText.setOnClickSelectListener(this);

        avatarImageView.setOnClickListener(this);

        // This replaces the debounced listener the view binder set on the same button, so commits
        // arrive through onClick(View).
        commitButton.setOnClickListener(this);

        contactServerTextView.setOnClickListener(this);

        eetBindQrcode.setOnClickSelectListener(this);

        tvLocation.setOnClickListener(this);

        // Any stored value other than "N" keeps the payment QR row visible.
        if (SPUtils.get("CF_NEED_SHOP", "").equals("N")) {
            rlBindQrcode.setVisibility(View.GONE);
        } else {
            rlBindQrcode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed submit before the views are unbound, so it cannot run against
        // cleared fields.
        mHandler.removeCallbacksAndMessages(null);

        ButterKnife.unbind(this);

        // Stopping before clearing the reference ends location updates that would otherwise write
        // into unbound views.
        if (mBaiduLocation != null) {
            mBaiduLocation.stop();
            mBaiduLocation = null;
        }
    }

    @Override
    public void onSelect(View view) {
        switch (view.getId()) {
            case R.id.eet_shop_industry:
                openIndustryListActivity();
                break;

            // Before the region data has loaded, a tap does nothing. Otherwise the picker receives
            // the data in its arguments under "extra_data" and reports back through
            // onPickCompleted.
            case R.id.eet_shop_area:
                if (mProvinceCityDistinctData != null) {
                    Bundle bundle = new Bundle();

                    bundle.putParcelable("extra_data", mProvinceCityDistinctData);

                    PCDPickerDialog dialog = new PCDPickerDialog();
                    dialog.setArguments(bundle);
                    dialog.setListener(this);
                    dialog.show(getSupportFragmentManager(), TAG);
                }
                break;

            case R.id.eet_bind_qrcode:
                goToScanActivity();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                commitButtonClick();
                break;

            case R.id.shop_avatar:
                // pickImage belongs to ImageUploadActivity; the uploaded URL comes back through
                // onImageUploadSuccess.
                pickImage(true, MODE_SINGLE, 0, REQUEST_IMAGE);
                break;

            case R.id.tv_location:
                // Each tap starts location again; results arrive in the listener built in
                // onCreate.
                mBaiduLocation.start();
                break;

            case R.id.tv_contact_server:
                call("4000000000");
                break;

            default:
                break;
        }
    }

    /**
     * Validation reports back through the listener callbacks, so nothing is submitted here
     * directly.
     */
    private void commitButtonClick() {
        mValidator.validate();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK results are dispatched, and the superclass sees only unrecognised codes
        // that came back with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECTOR_INDUSTRY:
                    // The industry object is kept so that onValidationSucceeded and commitShopInfo
                    // can use its id; the text field only shows the name.
                    industry = data.getParcelableExtra(IndustryListActivity.EXTRA_INDUSTRY);
                    setIndustry(industry);
                    break;

                case REQUEST_CODE_CAPTURE:
                    // The submit runs 600 ms later on mHandler. Because the scan result is stored
                    // in code, a later press of the commit button resends the same referral code.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            code = data.getStringExtra(ScanActivity.EXTRA_RESULT);
                            if (!TextUtils.isEmpty(code)) {
                                commitShopInfo(code);
                            }
                        }
                    }, 600);
                    break;

                case NEW_REQUEST_CODE_CAPTURE:
                    // This local shadows the barcode field; an empty scan result keeps the
                    // previous newBarcode.
                    String barcode = data.getStringExtra(ScanActivity.EXTRA_RESULT);
                    if (!TextUtils.isEmpty(barcode)) {
                        this.newBarcode = barcode;
                        System.out.println("code    ：" + newBarcode);
                        // Only the hint changes to mark the capture; the field text stays as it
                        // was.
                        eetBindQrcode.setHint("已成功录入");
                    }

                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onImageUploadSuccess(List<String> imageUrls, int requestCode) {
        // Only the first URL is used; a null or empty list keeps the earlier imageUrl and avatar.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            imageUrl = imageUrls.get(0);
            if (!StringUtils.isEmpty(imageUrl)) {
                ImageLoadUtils.loadImage(avatarImageView, imageUrl, this);
            }
        }
    }

    private void setIndustry(IndustryListData.ListBean industry) {
        shopIndustryEditText.setText(industry.getName());
    }

    private void openIndustryListActivity() {
        // The picked industry comes back to onActivityResult under REQUEST_CODE_SELECTOR_INDUSTRY.
        Intent i = new Intent(this, IndustryListActivity.class);
        i.putExtra(IndustryListActivity.EXTRA_TEL, tel);
        startActivityForResult(i, REQUEST_CODE_SELECTOR_INDUSTRY);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error,
                                 Object requestState) {
        // The result is cast according to the request code, so each code must match the type its
        // request produces.
        switch (requestCode) {
            case REQUEST_CODE_GET_PROVINCE_CITY_DISTINCT:
                onProvinceCityDistinctResponse(successful, (ProvinceCityDistinctData) result, error);
                break;

            case REQUEST_CODE_SHOP_REGISTER:
                onShopRegisterResponse(successful, (ShopRegResult) result, error);
                break;

            case REQUEST_CODE_GET_SHOP_LIST:
                onShopListResponse(successful, (AuthShopListBean) result, error);
                break;

            default:
                break;
        }
    }

    private void onShopListResponse(boolean successful, final AuthShopListBean data, final VolleyError error) {
        // On failure nothing is shown and the list stays empty.
        if (successful) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShopRegActivity.this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            if (data.getShoplist() != null) {
                // Stepping back after a removal rechecks the element that shifted into slot i. For
                // [a, b, c] with b incomplete, b is removed at i = 1, c moves to index 1, and i--
                // followed by i++ tests c there.
                for (int i = 0; i < data.getShoplist().size(); i++) {
                    if (data.getShoplist().get(i).bank_id_name.equals("") || data.getShoplist().get(i).auth_bank_card.equals("")) {
                        data.getShoplist().remove(i);
                        i--;
                    }
                }
            }

            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setAutoMeasureEnabled(true);
            // The rows come from authed_shops_array, with its own checked state, separate from the
            // filtered shoplist.
            final RegShopListAdapter regShopListAdapter = new RegShopListAdapter(ShopRegActivity.this, data.authed_shops_array);
            rvShopList.setAdapter(regShopListAdapter);
            rvShopList.setLayoutManager(linearLayoutManager);
            // Works as single selection: every item is unchecked first, then the clicked one takes
            // the new state. Unchecking therefore leaves no item checked and sets shopId to "0".
            regShopListAdapter.setOnItemStateChangedListener(new RegShopListAdapter.OnItemStateChangedListener() {
                @Override
                public void onChecked(boolean isChecked, String shop_id, int positon) {
                    Iterator<AuthShopListBean.AuthedShopsArrayBean> iterator = data.authed_shops_array.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isChecked = false;
                    }
                    if (isChecked) {
                        shopId = shop_id;
                    } else {
                        shopId = "0";
                    }
                    data.authed_shops_array.get(positon).isChecked = isChecked;
                    regShopListAdapter.notifyDataSetChanged();
                }
            });
            // The info text is hidden when there are no authed shops to offer.
            if (data.authed_shops_array == null || data.authed_shops_array.size() == 0) {
                tvInfo.setVisibility(View.GONE);
            }

        }
    }

    private void onShopRegisterResponse(boolean successful, final ShopRegResult result, VolleyError error) {
        // Closes the progress dialog opened by commitShopInfo, on success and on failure alike.
        DialogUtil.dismissProgressDialog();

        if (successful) {

            // A successful reply can still carry these referral errcodes. The dialog button leads
            // to showCapture, whose scan result is submitted again under REQUEST_CODE_CAPTURE.
            if ("UNCODE".equals(result.getErrcode()) || "CODEERR".equals(result.getErrcode())) {
                DialogUtil.showMessageDialog(this, result.getErrmsg(), "去扫描推荐二维码", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showCapture();
                    }
                });
            } else {
                // Any other errcode, null included, is treated as completion: the message is shown
                // and the screen closes when the button is pressed.
                DialogUtil.showMessageDialog(this, result.getErrmsg(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Only when opened from the switch-shop screen is the new shop info
                        // returned; from login the screen just finishes.
                        if (mPageFrom == PAGE_FROM_SWITCH_SHOP) {
                            Intent intent = new Intent();
                            intent.putExtra(SwitchShopActivity.EXTRA_SHOP, result.getInfo());
                            setResult(RESULT_OK, intent);
                        }

                        finish();
                    }
                });
            }

        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onProvinceCityDistinctResponse(boolean successful, ProvinceCityDistinctData result, VolleyError error) {
        if (successful) {
            // On failure the field stays null, so the area picker stays inactive and only a toast
            // is shown.
            mProvinceCityDistinctData = result;
        } else {
            ToastUtils.show("获取省市区数据错误", this);
        }
    }

    private void call(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:" + tel));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onPickCompleted(String province, String city, String district) {
        // The area text joins the three parts with single spaces, for example "A B C"; the
        // separate parts are what the request sends.
        shopAreaEditText.setText(province + " " + city + " " + district);
        mProvince = province;
        mCity = city;
        mDistrict = district;
    }

    @Override
    public void onValidationSucceeded() {
        // The @NotEmpty checks passed, but the industry text alone is not enough, because the
        // request needs the chosen object's id.
        if (industry == null) {
            ToastUtils.show("请选择所属行业", this);
        } else {
            // code is null unless a referral scan has already succeeded.
            commitShopInfo(code);
        }
    }

    /**
     * Also reached from the referral scan without validating again; that path only follows an
     * earlier submit, which already required industry, so industry.getId() is safe to read then.
     */
    private void commitShopInfo(String code) {
        String shopName = shopNameEditText.getText().toString();
        String address = shopAddressEditText.getText().toString();


        // With "N", any scanned barcode is dropped and sent as null. Otherwise a submit without a
        // scan stops here with a toast, before any dialog or request.
        if (SPUtils.get("CF_NEED_SHOP", "").equals("N")) {
            newBarcode = null;
        } else {
            if (newBarcode == null) {
                ToastUtils.show("收款二维码不能为空", ShopRegActivity.this);
                return;
            }
        }


        // The progress dialog is shown only after the checks pass; onShopRegisterResponse closes
        // it.
        DialogUtil.showProgressDialog(this, "正在提交...");

        // The coordinates may be null when no fix was received, and shopId may be null or "0".
        ApiRequest<ShopRegResult> request = ApiRequests.newShopRegRequest(this, tel, imageUrl, shopName,
                industry.getId(),
                mProvince,
                mCity,
                mDistrict,
                mLongitude, mLatitude,
                code, address, newBarcode, shopId
        );

        RequestFragment.startRequest(REQUEST_CODE_SHOP_REGISTER, request, null, this);

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed view is handled separately; EditText views show the message inline and other
        // views get a long toast.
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
     * On API 23 and later, without camera permission, this requests the permission and returns;
     * onRequestPermissionsResult calls it again once permission is granted.
     */
    private void showCapture() {

        // marshmallow runtime permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.CAMERA,
                    getString(R.string.permission_rationale_camera),
                    REQUEST_STORAGE_CAMERA_PERMISSION);
        } else {
            Intent intent = new Intent(this, ScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        }
    }


    /**
     * When the system asks for a rationale, a dialog explains it first; Cancel closes it without a
     * request, so no permission result follows.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ShopRegActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Payment QR scan; its result is only stored. It has its own permission request code, so a
     * grant continues with this scan.
     */
    private void goToScanActivity() {

        // marshmallow runtime permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.CAMERA,
                    getString(R.string.permission_rationale_camera),
                    NEW_REQUEST_STORAGE_CAMERA_PERMISSION);
        } else {
            Intent intent = new Intent(this, ScanActivity.class);
            startActivityForResult(intent, NEW_REQUEST_CODE_CAPTURE);
        }
    }


    /**
     * Only the first grant result is checked because exactly one permission is requested; a denial
     * starts no scan.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCapture();
            }
        } else if (requestCode == NEW_REQUEST_STORAGE_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goToScanActivity();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
    }


    /**
     * Starts a new instance of this screen, passing on tel and the given barcode.
     */
    private void openShopRegActivity(String barcode) {
        Intent i = new Intent(this, ShopRegActivity.class);

        i.putExtra(ShopRegActivity.EXTRA_TEL, tel);
        i.putExtra(ShopRegActivity.EXTRA_PAGE_FROM, ShopRegActivity.PAGE_FROM_LOGIN);
        i.putExtra(ShopRegActivity.EXTRA_PAGE_FROM, ShopRegActivity.PAGE_FROM_SWITCH_SHOP);
        i.putExtra(ShopRegActivity.EXTRA_BARCODE, barcode);

        startActivity(i);
    }
}
