/*
 * Base for the shop-authentication form fragments. It holds the chosen region, bank, sub-bank and
 * loaded authentication info, and routes network responses back to the form. loadShopAuthInfo
 * starts a RequestFragment request with this fragment as listener. onVolleyResponse then
 * dispatches by request code to onLoadShopAuthResponse or onShopAuthResponse. validata runs the
 * Saripaar validator, whose success callback calls the upload hook, which is empty here.
 * openSubBankListActivity hands the current bank, province and city to SubBankListActivity.
 */
package com.torterex.kewuyou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.zxing.client.android.BaseFragment;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.torterex.kewuyou.activity.ShopAuthActivity;
import com.torterex.kewuyou.modules.bankInfo.BankInfo;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthInfo;
import com.torterex.kewuyou.modules.shopAuth.bean.ShopAuthResult;
import com.torterex.kewuyou.modules.shopAuth.bean.SubBankListData;
import com.torterex.kewuyou.modules.shopAuth.dialog.CityPickerDialog;
import com.torterex.kewuyou.modules.shopAuth.ui.SubBankListActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseAuthFragment extends BaseFragment implements RequestFragment.Listener, Validator.ValidationListener, CityPickerDialog.Listener {

    /**
     * The 10xx codes identify startActivityForResult calls for image picking and bank selection.
     * Each needs a distinct value so results can be told apart in onActivityResult.
     */
    protected static final int REQUEST_CODE_ADD_FONT_IMAGE = 1001;//添加身份证正面
    protected static final int REQUEST_CODE_ADD_BACKGROUND_IMAGE = 1002;
    protected static final int REQUEST_CODE_ADD_BUSINESS_IMAGE = 1003;
    protected static final int REQUEST_CODE_SELECT_BANK_PERSONAL = 1004;//选择银行页面（对私）
    protected static final int REQUEST_CODE_SELECT_SUB_BANK_PERSONAL = 1005;//选择支行页面（对私）
    protected static final int REQUEST_CODE_SELECT_BANK_COMPANY = 1006;
    protected static final int REQUEST_CODE_SELECT_SUB_BANK_COMPANY = 1007;
    protected static final int REQUEST_CODE_ADD_AUTHORIZATION_LETTER_IMAGE = 1008;  //添加授权函图片
    protected static final int REQUEST_CODE_ADD_MAIN_IMAGE = 1009;  //对公门头照

    protected static final int REQUEST_CODE_ADD_OPERATOR_FONT_IMAGE = 1010;//添加法人身份证正面
    protected static final int REQUEST_CODE_ADD_OPERATOR_BACK_IMAGE = 1011;//添加法人身份证反面
    protected static final int REQUEST_CODE_ADD_BANK_IMAGE = 1012;       //添加银行卡/银行委托书图片
    protected static final int REQUEST_CODE_ADD_INDUSTRY_IMAGE = 1013;       //添加特殊行业资质图片
    protected static final int REQUEST_CODE_ADD_ALI_AUTHORIZATION_LETTER_IMAGE = 1014;  //添加支付宝授权函
    /**
     * The 20xx codes are network request codes given to RequestFragment and matched in
     * onVolleyResponse. They sit in a separate range from the 10xx activity-result codes.
     */
    protected static final int REQUEST_CODE_UPLOAD_SHOP_AUTH_INFO = 2001;
    protected static final int REQUEST_CODE_LOAD_SHOP_AUTH_INFO = 2002;

    /**
     * Not created in this class, so it must be assigned before validata is called or that call
     * throws a NullPointerException.
     */
    protected Validator mValidator;

    /**
     * The province and city names are what openSubBankListActivity forwards to
     * SubBankListActivity. onPickCompleted here does not store anything into these fields.
     */
    protected String mCurrentProvinceCode;
    protected String mCurrentCityCode;
    protected String mCurrentCountyCode;
    protected String mCurrentProvince;
    protected String mCurrentCity;
    protected String mCurrentCounty;

    protected List<BankInfo> mAllBankInfos;
    protected ShopAuthInfo mShopAuthInfo;
    protected ShopAuthInfo.BanksBean mCurrentBank;
    protected SubBankListData.BanksBean mCurrentSubBank;

    /**
     * Starts as true; nothing in this class reads or changes it.
     */
    protected boolean mAutoRecognizeBank = true;
    /**
     * Source for getShopIds, which turns it into a comma-joined string.
     */
    protected ArrayList<String> shopIds = new ArrayList<>();


    @Override
    public int getResouceLayout() {
        return 0;
    }

    @Override
    public void onValidationSucceeded() {
        upload();
    }

    /**
     * Empty in this class, so a successful validation does nothing unless a subclass overrides
     * this method.
     */
    protected void upload() {

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
    }

    @Override
    public void onPickCompleted(String province, String city, String provinceCode, String cityCode, String CountyName, String CountyCode) {
    }

    /**
     * A null request state is passed, so requestState in onVolleyResponse is null for this call.
     */
    protected void loadShopAuthInfo() {
        ApiRequest<ShopAuthInfo> request = ApiRequests.newShopAuthInfo(getContext());
        RequestFragment.startRequest(REQUEST_CODE_LOAD_SHOP_AUTH_INFO, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError volleyError, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_LOAD_SHOP_AUTH_INFO:
                onLoadShopAuthResponse(successful, (ShopAuthInfo) result, volleyError);
                break;
            case REQUEST_CODE_UPLOAD_SHOP_AUTH_INFO:
                onShopAuthResponse(successful, (ShopAuthResult) result, volleyError);
                break;
        }
    }

    /**
     * Fails if the fragment is not attached, because getResources needs a host context.
     */
    public String getStringData(int id) {
        return getResources().getString(id);
    }

    /**
     * Always registers the result under REQUEST_CODE_SELECT_SUB_BANK_PERSONAL, so the sub-bank
     * choice returns with that code whichever bank type is being edited.
     */
    protected void openSubBankListActivity() {
        Intent intent;
        intent = new Intent(getContext(), SubBankListActivity.class);
        intent.putExtra(SubBankListActivity.EXTRA_BANK, mCurrentBank);
        intent.putExtra(SubBankListActivity.EXTRA_PROVINCE, mCurrentProvince);
        intent.putExtra(SubBankListActivity.EXTRA_CITY, mCurrentCity);
        startActivityForResult(intent, REQUEST_CODE_SELECT_SUB_BANK_PERSONAL);
    }

    /**
     * On failure nothing is changed, and mShopAuthInfo keeps any earlier value. On success the
     * host must be a ShopAuthActivity, or the cast throws.
     */
    protected void onLoadShopAuthResponse(boolean successful, ShopAuthInfo result, VolleyError volleyError) {
        if (successful) {
            mShopAuthInfo = result;
            ((ShopAuthActivity) getContext()).agreentmentUrl = result.agreement_link;
        }
    }

    /**
     * The progress dialog is dismissed first on both paths. On success, confirming the message
     * dialog finishes the host activity. On failure, a long toast shows the error text that
     * ApiError derives from the VolleyError.
     */
    protected void onShopAuthResponse(boolean successful, ShopAuthResult result, VolleyError volleyError) {
        DialogUtil.dismissProgressDialog();
        if (successful) {
            DialogUtil.showMessageDialog(getContext(), result.getErrmsg(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    ((Activity) getContext()).finish();
                }
            });
        } else {
            ToastUtils.show(ApiError.getErrorString((Activity) getContext(), volleyError), Toast.LENGTH_LONG, getContext());
        }
    }

    public void setCurrentBank(ShopAuthInfo.BanksBean mCurrentBank) {
        this.mCurrentBank = mCurrentBank;
    }

    public void setCurrentSubBank(SubBankListData.BanksBean currentSubBank) {
        this.mCurrentSubBank = currentSubBank;
    }

    public void setShopAuthInfo(ShopAuthInfo shopAuthInfo) {
        this.mShopAuthInfo = shopAuthInfo;
    }

    /**
     * Triggers Saripaar validation, which ends in onValidationSucceeded or onValidationFailed.
     */
    public void validata() {
        mValidator.validate();
    }


    /**
     * An empty list yields "0". Otherwise each id is appended with a trailing comma, and the last
     * comma is cut off. Example: ["12","34"] builds "12,34," and returns "12,34".
     */
    protected String getShopIds() {

        String shopids = "";
        if (shopIds.size() == 0) {
            shopids = "0";
        } else {

            for (String shopId : shopIds) {
                shopids = shopids + shopId + ",";
            }
            shopids = shopids.substring(0, shopids.length() - 1);
        }
        return shopids;
    }
}
