/*
 * Collects the first page of an authorization form and submits it before moving on to
 * AuthSecondActivity. The form holds company names, licence, industry, address, ID holder and
 * number, and an optional app id. The intent's type and id extras drive the flow: a non-empty id
 * triggers a fetch that prefills the fields, and both values are sent with the save request.
 * Tapping next runs Saripaar validation of the @NotEmpty fields, then an ID-number check, then the
 * save request, and both network replies come back through onVolleyResponse keyed by request code.
 */
package com.torterex.kewuyou.modules.Authorization.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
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
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.loginAndReg.info.IndustryListData;
import com.torterex.kewuyou.modules.loginAndReg.ui.IndustryListActivity;
import com.torterex.kewuyou.modules.shopAuth.util.IdCardCheckUtil;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 授权第一步
 */
public class AuthFirstActivity extends BaseActivity implements RequestFragment.Listener, Validator.ValidationListener,OnClickSelectListener {
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_full_name)
    EnhancedEditText eetFullName;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_short_name)
    EnhancedEditText eetShortName;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_business_license)
    EnhancedEditText eetBusinessLicense;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_industry)
    EnhancedEditText eetIndustry;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_address)
    EnhancedEditText eetAddress;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_id_name)
    EnhancedEditText eetIdName;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_id_no)
    EnhancedEditText eetIdNo;
    @Bind(R.id.eet_app_id)
    EnhancedEditText eetAppId;
    @Bind(R.id.rl_app_id)
    RelativeLayout rlAppId;
    @Bind(R.id.edt_temp)
    EditText edtTemp;

    /**
     * Request code for the industry picker, matched in onActivityResult. It is kept separate from
     * the 6000/6001 codes, which belong to network requests routed in onVolleyResponse.
     */
    private static final int REQUEST_CODE_SELECTOR_INDUSTRY = 0;
    /**
     * Holds the chosen industry's id and name. The industry_id that gets sent comes from this
     * bean, not from eetIndustry's text, so both the picker result and the prefill must update it.
     */
    private IndustryListData.ListBean industry = new IndustryListData.ListBean();

    /**
     * type and id are read from the launching intent in initUI. id may be empty for a new record
     * and is then filled from the save response.
     */
    private String type;
    private String id;
    private static final int REQUEST_GET_AUTH_INFO = 6000;
    private static final int REQUEST_AUTH_EDIT = 6001;

    protected Validator mValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_first);
        ButterKnife.bind(this);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        // initUI must run before the check below, because it reads the id extra that the check
        // depends on.
        initUI();

        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(id)) {
            // Only an existing record (one with a non-empty id) is fetched for prefilling, so a
            // new record starts with empty fields.
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Keep
    public void onEventMainThread(AuthBackEvent event) {
        if (event.activityName.equals("AuthFirstActivity")) {
            finish();
        }
    }

    private void initUI() {
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        //支付宝隐藏APPID
        if (type.equals("支付宝")) {
            rlAppId.setVisibility(View.GONE);
        }
        eetIndustry.setOnClickSelectListener(this);
    }

    private void requestData() {
        DialogUtil.showProgressDialog(this, "请稍等...");
        ApiRequest<AuthInfoBean> request = ApiRequests.getAuthInfoRequest(this, id, type);
        // The request code routes the reply to onAuthInfoResponse, which dismisses the progress
        // dialog shown above on both outcomes.
        RequestFragment.startRequest(REQUEST_GET_AUTH_INFO, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_GET_AUTH_INFO:
                onAuthInfoResponse(successful, result, error, requestState);
                break;
            case REQUEST_AUTH_EDIT:
                onAuthEditResponse(successful, result, error, requestState);
                break;
        }
    }

    private void onAuthInfoResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            final AuthInfoBean bean = (AuthInfoBean) result;
            // On success the UI updates are posted with runOnUiThread, while the failure branch
            // dismisses the dialog and shows the toast directly.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissProgressDialog();

                    setEditText(eetFullName, bean.info.fullname);
                    setEditText(eetShortName, bean.info.shortname);
                    setEditText(eetBusinessLicense, bean.info.business_license);

                    // The industry is copied into the bean only when the server returns an id, so
                    // an empty industry_id leaves the current selection unchanged.
                    if (!TextUtils.isEmpty(bean.info.industry_id)) {
                        industry.setId(bean.info.industry_id);
                        industry.setName(bean.info.industry_name);
                        eetIndustry.setText(industry.getName());
                    }

                    setEditText(eetAddress, bean.info.address);
                    setEditText(eetIdName, bean.info.id_name);
                    setEditText(eetIdNo, bean.info.id_no);
                    setEditText(eetAppId, bean.info.appid);
                }
            });
        } else {
            DialogUtil.dismissProgressDialog();
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    /**
     * Fills one field during prefill, then moves focus to the hidden edtTemp so that no filled
     * field is left focused. It is called for each field in turn, so focus ends on edtTemp.
     */
    private void setEditText(EditText editText, String value) {
        //获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setText(value);
        //去掉添加的焦点
        edtTemp.setFocusable(true);
        edtTemp.setFocusableInTouchMode(true);
        edtTemp.requestFocus();
    }

    private void onAuthEditResponse(boolean successful, Object result, VolleyError error, Object requestState) {
        if (successful) {
            final AuthEditBean bean = (AuthEditBean) result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.dismissProgressDialog();
                    // A new record takes its id from the save response, and later saves from this
                    // screen then send that id instead of an empty one.
                    if (TextUtils.isEmpty(id)) {
                        id = bean.id;
                    }

                    Intent intent = new Intent(AuthFirstActivity.this, AuthSecondActivity.class);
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

        HashMap<String, String> param = new HashMap<>();
        param.put("fullname", eetFullName.getText().toString().trim());
        param.put("shortname", eetShortName.getText().toString().trim());
        param.put("business_license", eetBusinessLicense.getText().toString().trim());
        // Taken from the industry bean, so it reflects the last picker choice or prefill rather
        // than the field's text.
        param.put("industry_id", industry.getId());
        param.put("address", eetAddress.getText().toString().trim());
        param.put("id_name", eetIdName.getText().toString().trim());
        // Upper-cased the same way as in verify, so the value that was checked and the value that
        // is sent agree.
        param.put("id_no", eetIdNo.getText().toString().trim().toUpperCase());
        // appid is added only when non-empty, so a blank or hidden app id row sends no appid key
        // at all.
        if (eetAppId.getText().toString().trim().length() > 0) {
            param.put("appid", eetAppId.getText().toString().trim());
        }
        ApiRequest<AuthEditBean> request = ApiRequests.authEditRequest(this, id, type, param);
        RequestFragment.startRequest(REQUEST_AUTH_EDIT, request, null, this);
    }
    /**
     * Treats an empty or null result from IDCardValidate as a valid number. A non-empty result is
     * shown as the error on eetIdNo and makes this return false, which blocks the upload.
     */
    private boolean verify() {
        boolean verify = true;
        String iDCard=IdCardCheckUtil.IDCardValidate(eetIdNo.getText().toString().trim().toUpperCase());
        if (!TextUtils.isEmpty(iDCard)){
            verify = false;
            eetIdNo.setError(iDCard);
        }
        return verify;
    }
    @Override
    public void onValidationSucceeded() {
        // Runs only after every @NotEmpty field has passed Saripaar. The ID check comes second, so
        // its error appears only once all required fields are filled.
        if (verify()){
            uploadAuthEdit();
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing field gets its own inline error, and errors on views that are not EditText
        // fall back to a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK are ignored whatever the request code, so a cancelled picker
        // leaves the previous industry in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECTOR_INDUSTRY:
                    // The bean is replaced rather than updated, so the picker's id and name both
                    // take effect together.
                    industry = data.getParcelableExtra(IndustryListActivity.EXTRA_INDUSTRY);
                    eetIndustry.setText(industry.getName());
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @OnClick(R.id.btn_next_step)
    public void onViewClicked(View view) {
        // Only the next-step button is bound to this handler. Validation results arrive in
        // onValidationSucceeded or onValidationFailed.
        switch (view.getId()) {
            case R.id.btn_next_step://下一步
                mValidator.validate();
                break;
        }
    }

    @Override
    public void onSelect(View v) {
        switch (v.getId()) {
            case R.id.eet_industry:
                Intent i;
                i = new Intent(AuthFirstActivity.this, IndustryListActivity.class);
                // The current account's login name is passed to the picker under EXTRA_TEL, and
                // the chosen industry returns to onActivityResult under
                // REQUEST_CODE_SELECTOR_INDUSTRY.
                i.putExtra(IndustryListActivity.EXTRA_TEL, AccountUtils.getInstance().getAccount().getLoginName());
                startActivityForResult(i, REQUEST_CODE_SELECTOR_INDUSTRY);
                break;
        }
    }
}
