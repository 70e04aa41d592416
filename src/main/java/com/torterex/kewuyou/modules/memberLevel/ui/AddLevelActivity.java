/*
 * Lets the user enter a name and a discount for a new member level and submit them. Pressing save
 * runs Saripaar validation over the two @NotEmpty fields. Only when validation succeeds does it
 * show a progress dialog and start an add request through RequestFragment, whose reply returns in
 * onVolleyResponse under REQUEST_CODE_ADD_LEVEL. A successful reply closes the screen and
 * broadcasts the new level on the EventBus. A failed one shows an error toast and keeps the form
 * open.
 */
package com.torterex.kewuyou.modules.memberLevel.ui;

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
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.MemberLevelAddEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.memberLevel.bean.AddLevelResult;
import com.torterex.kewuyou.modules.memberLevel.bean.Level;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddLevelActivity extends BaseActivity implements Validator.ValidationListener,
        RequestFragment.Listener{
    /**
     * Tags the add request so onVolleyResponse can route its reply; replies with any other code
     * are ignored there.
     */
    private static final int REQUEST_CODE_ADD_LEVEL = 1;

    /**
     * With trim = true, input made only of spaces fails validation, in line with the trimmed
     * values sent in onValidationSucceeded.
     */
    @Bind(R.id.eet_name) @NotEmpty(messageResId = R.string.not_empty_message, trim = true) EnhancedEditText mNameEditText;
    @Bind(R.id.eet_discount) @NotEmpty(messageResId = R.string.not_empty_message, trim = true) EnhancedEditText mDiscountEditText;
    @Bind(R.id.btn_save) Button mSaveButton;

    private Validator mValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_level);
        ButterKnife.bind(this);
        mValidator = new Validator(this);
        // Results of validate() come back to this activity through onValidationSucceeded or
        // onValidationFailed.
        mValidator.setValidationListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onValidationSucceeded() {
        DialogUtil.showProgressDialog(this, "保存中...");
        String name = mNameEditText.getText().toString().trim();
        String discount = mDiscountEditText.getText().toString().trim();
        // The discount is sent as trimmed text; this class does no numeric check on it.
        ApiRequest<AddLevelResult> request = ApiRequests.newAddLevelRequest(this, name, discount);
        // The request state is null because the reply handler needs nothing beyond the result.
        RequestFragment.startRequest(REQUEST_CODE_ADD_LEVEL, request, null, this);
    }

    @OnClick(R.id.btn_save) void save() {
        mValidator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // An error on an EditText is shown inline on that field; an error on any other view
            // falls back to a long toast, one toast per error.
            if (view instanceof EditText) {
                ((EditText)view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_ADD_LEVEL:
                onAddLevelResponse(successful, (AddLevelResult)result, error);
                break;
        }
    }

    private void onAddLevelResponse(boolean successful, AddLevelResult result, VolleyError error) {
        if (successful) {
            finish();
            // The new level is taken to be the last entry of the returned list. With a null or
            // empty list the screen still closes, but no event is posted.
            if (result != null && result.getList() != null && result.getList().size() > 0) {
                Level addLevel = result.getList().get(result.getList().size() - 1);
                EventBus.getDefault().post(new MemberLevelAddEvent(addLevel));
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        // Runs after both branches, so the dialog shown in onValidationSucceeded is dismissed
        // whether the request succeeds or fails.
        DialogUtil.dismissProgressDialog();
    }
}
