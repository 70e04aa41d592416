/*
 * Runs the shop-authentication screen: a ViewPager holds one CompanyAuthFragment, and this
 * activity routes results into it. Bank and sub-bank picks and edited images return through
 * onActivityResult. Picked images are compressed 250 ms later by the inherited upload flow, and
 * onImageUploadSuccess hands the uploaded URLs and request code to the fragment. Network replies
 * are dispatched by request code: loaded auth info goes to every fragment, and an upload result
 * shows a dialog that closes the screen. The upload menu item runs the fragment's validation only
 * after the agreement box is checked. Handlers cast fragmentList index 0 to CompanyAuthFragment,
 * so that fragment must stay first.
 */
package com.torterex.kewuyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.MyOrderFragmentsAdapter;
import com.torterex.kewuyou.fragment.BaseAuthFragment;
import com.torterex.kewuyou.fragment.CompanyAuthFragment;
import com.torterex.kewuyou.modules.bankInfo.BankInfo;
import com.torterex.kewuyou.modules.common.ImageEdit;
import com.torterex.kewuyou.modules.common.ImageUploadActivity;
import com.torterex.kewuyou.modules.common.WebViewActivity;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthInfo;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthResult;
import com.torterex.kewuyou.modules.shopAuth.bean.SubBankListData;
import com.torterex.kewuyou.modules.shopAuth.dialog.CityPickerDialog;
import com.torterex.kewuyou.modules.shopAuth.ui.BankListActivity;
import com.torterex.kewuyou.modules.shopAuth.ui.SubBankListActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopAuthActivity extends ImageUploadActivity implements RequestFragment.Listener, Validator.ValidationListener, CityPickerDialog.Listener{
    @Bind(R.id.ck_agree)
    CheckBox ckAgree;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    @Bind(R.id.vp_auth)
    ViewPager vpAuth;
    /**
     * Parallel to titleList: index i holds a page and its tab title. initView fills both with
     * exactly one entry.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Codes in the 1000s are matched in onActivityResult and codes in the 2000s in
     * onVolleyResponse, so no code may repeat within either switch.
     */
    protected static final int REQUEST_CODE_SELECT_BANK_COMPANY = 1006;//选择银行
    protected static final int REQUEST_CODE_SELECT_SUB_BANK_COMPANY = 1007;//选择子银行
    protected static final int REQUEST_CODE_ADD_INDUSTRY_IMAGE = 1013;//所属行业图片
    protected static final int REQUEST_CODE_ADD_MAIN_IMAGE = 1009;
    protected static final int REQUEST_CODE_ADD_OPERATOR_FONT_IMAGE = 1010;
    //运营者证件
    protected static final int REQUEST_CODE_ADD_OPERATOR_BACK_IMAGE = 1011;
    private static final int REQUEST_CODE_UPLOAD_SHOP_AUTH_INFO = 2001;
    protected static final int REQUEST_CODE_ADD_BANK_IMAGE = 1012;//银行卡图片
    protected static final int REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE = 1008;//授权函
    protected static final int REQUEST_CODE_ADD_ALI_AUTHORIZATION_LETTER_IMAGE = 1014;//支付宝授权函

    private static final int REQUEST_CODE_ADD_FONT_IMAGE = 1001;
    private static final int REQUEST_CODE_ADD_BACKGROUND_IMAGE = 1002;
    private static final int REQUEST_CODE_ADD_BUSINESS_IMAGE = 1003;
    private static final int REQUEST_CODE_LOAD_SHOP_AUTH_INFO = 2002;
    /**
     * Public, static and mutable, so whatever value it holds when tvAgree is tapped is the page
     * that opens.
     */
    public static String agreentmentUrl = "http://www.kwy.example/Kwy/agreement/shop_id/00000/uid/00000/sign/SIGN_PLACEHOLDER";
    private String mCurrentCity;
    private String mCurrentCityCode;
    private String mCurrentProvince;
    private String mCurrentProvinceCode;
    /**
     * Set only when the load request succeeds; it stays null if no load has succeeded.
     */
    private ShopAuthInfo mShopAuthInfo;
    private SubBankListData.BanksBean mCurrentSubBank;
    private ShopAuthInfo.BanksBean mCurrentBank;
    private List<BankInfo> mAllBankInfos;
    private String shopIds;
    /**
     * Runs the delayed image compression; onDestroy clears it.
     */
    private final Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView ();
    }

    @Override
    protected void onDestroy() {
        // Clears pending callbacks before destruction, so a queued compressImages call cannot run
        // on a finished activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
        titleList.add("企业");
        Fragment companyAuthFragment = null;
        // After a configuration change, the FragmentManager may already hold a restored
        // CompanyAuthFragment. Reusing it makes fragmentList point at that instance instead of a
        // new, unattached one. getFragments can return null, which is checked here.
        List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
        if (restoredFragments != null) {
            for (Fragment fragment : restoredFragments) {
                if (fragment instanceof CompanyAuthFragment) {
                    companyAuthFragment = fragment;
                    break;
                }
            }
        }
        // Exactly one page, matching the single title added above.
        fragmentList.add(companyAuthFragment != null ? companyAuthFragment : new CompanyAuthFragment());
        MyOrderFragmentsAdapter myOrderFragmentsAdapter = new MyOrderFragmentsAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vpAuth.setAdapter(myOrderFragmentsAdapter);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebActivity but passes the URL under WebViewActivity's extra key, so both
                // activities must share that key name.
                Intent intent = new Intent(ShopAuthActivity.this, WebActivity.class);
                intent.putExtra(WebViewActivity.EXTRA_URL, agreentmentUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * Overrides the inherited upload callback. The request code tells the fragment which image
     * slot to fill. Any exception, such as a failed cast, is printed and the image is not shown.
     */
    @Override
    public void onImageUploadSuccess(List<String> imageUrls, int requestCode) {
        try {
                ((CompanyAuthFragment) fragmentList.get(0)).showImage(imageUrls, requestCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.upload, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; for RESULT_OK, each branch expects data to be
        // non-null.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_SUB_BANK_COMPANY:
                    // The fragment receives both the display name and the whole bean through two
                    // setCurrentSubBank overloads.
                    mCurrentSubBank = data.getParcelableExtra(SubBankListActivity.EXTRA_RESULT);
                    if (mCurrentSubBank != null) {
                        ((CompanyAuthFragment) fragmentList.get(0)).setCurrentSubBank(mCurrentSubBank.getName());
                        ((CompanyAuthFragment) fragmentList.get(0)).setCurrentSubBank(mCurrentSubBank);
                    }
                    break;
                case REQUEST_CODE_SELECT_BANK_COMPANY:
                    mCurrentBank = data.getParcelableExtra(BankListActivity.EXTRA_RESULT);
                    if (mCurrentBank != null) {
                        ((CompanyAuthFragment)fragmentList.get(0)).setCurrentBank(mCurrentBank.getName());
                        ((CompanyAuthFragment)fragmentList.get(0)).setCurrentBank(mCurrentBank);
                    }
                    break;
                case REQUEST_CODE_ADD_BUSINESS_IMAGE:
                case REQUEST_CODE_ADD_BACKGROUND_IMAGE:
                case REQUEST_CODE_ADD_FONT_IMAGE:
                case REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE:
                case REQUEST_CODE_ADD_MAIN_IMAGE:
                case REQUEST_CODE_ADD_OPERATOR_FONT_IMAGE:
                case REQUEST_CODE_ADD_OPERATOR_BACK_IMAGE:
                case REQUEST_CODE_ADD_BANK_IMAGE:
                case REQUEST_CODE_ADD_INDUSTRY_IMAGE:
                case REQUEST_CODE_ADD_ALI_AUTHORIZATION_LETTER_IMAGE:
                    // All ten image request codes share this path: the chosen paths go into the
                    // inherited mSelectPath, and compression starts 250 ms later on mHandler.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            compressImages();
                        }
                    }, 250);
                    break;
                case ImageEdit.REQUEST_IMAGE_EDIT:
                    // Edited image URLs go straight to the fragment's store-image display.
                    final ArrayList<String> pic_urls = data.getStringArrayListExtra(ImageEdit.EXTRA_RESULT);
                    ((CompanyAuthFragment)fragmentList.get(0)).showStoreImage(pic_urls);
                    break;
            }
        }
    }
    /**
     * result is cast according to requestCode; any other code is ignored.
     */
    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_LOAD_SHOP_AUTH_INFO:
                onLoadShopAuthResponse(successful, (ShopAuthInfo) result, error);
                break;
            case REQUEST_CODE_UPLOAD_SHOP_AUTH_INFO:
                onShopAuthResponse(successful, (ShopAuthResult)result, error);
                break;
        }
    }
    /**
     * On failure nothing changes, and fragments keep whatever info they had before.
     */
    private void onLoadShopAuthResponse(boolean successful, ShopAuthInfo result, VolleyError error) {
        if (successful){
            mShopAuthInfo = result;
            // Every page is cast to BaseAuthFragment, so each fragment in the list must extend it.
            for (Fragment fragment : fragmentList){
                ((BaseAuthFragment)fragment).setShopAuthInfo(mShopAuthInfo);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.upload:
                // Without the agreement box checked, the user gets a toast and validation never
                // runs.
                if (!ckAgree.isChecked()) {
                    ToastUtils.show("请阅读并同意产品使用协议", this);
                    return super.onOptionsItemSelected(item);
                }
                ((CompanyAuthFragment) fragmentList.get(0)).validata();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

    }
    /**
     * On success, a message dialog shows the server's errmsg and finishes the activity when its
     * button is pressed. On failure, a toast shows the decoded error.
     */
    private void onShopAuthResponse(boolean successful, ShopAuthResult result, VolleyError error) {
        if (successful) {
            DialogUtil.showMessageDialog(this, result.getErrmsg(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            });
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        // Runs after either branch, so the progress dialog closes whether or not the upload
        // succeeded.
        DialogUtil.dismissProgressDialog();
    }
    @Override
    public void onPickCompleted(String province, String city, String provinceCode, String cityCode, String CountyName, String CountyCode) {

    }
}
