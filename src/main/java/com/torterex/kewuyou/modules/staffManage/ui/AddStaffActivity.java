/*
 * Creates a staff member from a form. A save click runs Saripaar validation over the annotated
 * fields. On success, the field texts and the chosen identity's id go into an add-staff request
 * started through RequestFragment. A successful response posts a StaffAddEvent and closes the
 * screen, and a failure shows a toast. The identity is chosen in StaffIdentityActivity, and the
 * chosen identity is kept across recreation in the saved state.
 */
package com.torterex.kewuyou.modules.staffManage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.torterex.kewuyou.eventbus.StaffAddEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.staffManage.bean.AddStaffResult;
import com.torterex.kewuyou.modules.staffManage.bean.StaffIdentityData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddStaffActivity extends BaseActivity implements Validator.ValidationListener, RequestFragment.Listener {
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_name)
    EnhancedEditText mNameEditText;
    /**
     * The phone number must be exactly 11 characters once trimmed. For example, " 1380013800 "
     * trims to 10 characters and fails.
     */
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Length(min = 11, max = 11, messageResId = R.string.phone_should_be_11_value, trim = true)
    @Bind(R.id.eet_tel)
    EnhancedEditText mTelEditText;
    /**
     * The password must be at least 6 characters once trimmed, so "  12345 " trims to 5 and fails.
     */
    @Length(min = 6, messageResId = R.string.pwd_should_greater_than_6_value, trim = true)
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_pwd)
    EnhancedEditText mPwdEditText;
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_remark)
    EnhancedEditText mRemarkEditText;
    /**
     * NotEmpty checks the field's text, which setSelectedIdentity fills with the chosen identity's
     * name. Without a pick, the check fails and the request is never built.
     */
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_identity)
    EnhancedEditText mIdentityEditText;
    /**
     * Carries no validation rule, so an empty number passes and is sent as an empty string.
     */
    @Bind(R.id.eet_no)
    EnhancedEditText mNoEditText;
    @Bind(R.id.btn_save)
    Button mSaveButton;

    /**
     * The two codes belong to different channels. Code 1 is matched in onVolleyResponse, and code
     * 2 is matched in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_STAFF = 1;
    private static final int REQUEST_CODE_IDENTITY_ACTIVITY = 2;
    private Validator mValidator;
    /**
     * Holds the identity whose id is sent with the request. It is stored as a Serializable under
     * STATE_SELECTED_IDENTITY.
     */
    private StaffIdentityData.ListBean mSelectedIdentity;
    private static final String STATE_SELECTED_IDENTITY = "selected_identity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            mSelectedIdentity = (StaffIdentityData.ListBean) savedInstanceState.getSerializable(STATE_SELECTED_IDENTITY);
        }
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        // A select click on the identity field opens the picker for a result instead of letting
        // the user type.
        mIdentityEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View clickView) {
                startActivityForResult(StaffIdentityActivity.newInstance(AddStaffActivity.this), REQUEST_CODE_IDENTITY_ACTIVITY);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the earlier identity stays selected.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IDENTITY_ACTIVITY:
                    setSelectedIdentity(StaffIdentityActivity.listBean4Result(data));
                    break;
            }
        }
    }

    public void setSelectedIdentity(StaffIdentityData.ListBean selectedIdentity) {
        mSelectedIdentity = selectedIdentity;
        // Writing the name into the field is also what lets that field's NotEmpty rule pass.
        mIdentityEditText.setText(mSelectedIdentity.getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs on every save of state, and stores null when nothing has been picked yet.
        outState.putSerializable(STATE_SELECTED_IDENTITY, mSelectedIdentity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views after the superclass teardown.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_save)
    void saveClick() {
        // validate() checks every annotated rule and then calls either onValidationSucceeded or
        // onValidationFailed.
        mValidator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // The texts are read without trimming. The trim flag on Length affects only the check, so
        // surrounding spaces are still sent.
        String name = mNameEditText.getText().toString();
        String tel = mTelEditText.getText().toString();
        String pwd = mPwdEditText.getText().toString();
        String remark = mRemarkEditText.getText().toString();
        String no = mNoEditText.getText().toString();
        // Needs mSelectedIdentity to be non-null; setSelectedIdentity assigns it and onCreate
        // restores it after recreation.
        ApiRequest<AddStaffResult> request = ApiRequests.newAddStaffRequest(this, name, tel, pwd, remark, no, mSelectedIdentity.getId());
        // No request state is passed, because the response handler needs only the request code.
        RequestFragment.startRequest(REQUEST_CODE_ADD_STAFF, request, null, this);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed rule is reported separately. A view that is an EditText shows the message
        // inline, and any other view gets a long toast.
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
        // Responses for any other request code are ignored.
        if (requestCode == REQUEST_CODE_ADD_STAFF) {
            if (successful) {
                // On success, the result is cast to AddStaffResult and its staff is broadcast
                // before the screen closes.
                EventBus.getDefault().post(new StaffAddEvent(((AddStaffResult) result).getStaff()));
                finish();
            } else {
                ToastUtils.show(ApiError.getErrorString(this, error), this);
            }
        }
    }
}
