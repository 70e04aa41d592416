/*
 * A tap on save runs the validator. If both amounts are filled in, a progress dialog is shown and
 * the add request goes out through RequestFragment. onVolleyResponse sends the reply, by request
 * code, to onAddMemberCardResponse. That method always closes the dialog; on success it posts the
 * new offer and closes the screen, and on failure it shows the error and keeps the screen open.
 */
package com.torterex.kewuyou.modules.recharge.ui;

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
import com.torterex.kewuyou.eventbus.MemberCardAddEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.recharge.bean.AddMemberCardResult;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Form for a new stored-value card offer: the amount the customer pays and the amount credited.
 * On success the screen closes and the new offer is posted as MemberCardAddEvent, which
 * MemberCardListResource adds to the list.
 */
public class AddMemberCardActivity extends BaseActivity implements Validator.ValidationListener,
        RequestFragment.Listener {
    /**
     * The one request code this screen handles in onVolleyResponse.
     */
    private static final int REQUEST_CODE_ADD_MEMBER_CARD = 1;

    /**
     * With trim set, text made only of spaces counts as empty; the amounts are also trimmed at 734
     * before they are sent.
     */
    @Bind(R.id.eet_price) @NotEmpty(messageResId = R.string.not_empty_message, trim = true) EnhancedEditText mPriceEditText;
    @Bind(R.id.eet_original_price) @NotEmpty(messageResId = R.string.not_empty_message, trim = true) EnhancedEditText mOriginalPriceEditText;
    @Bind(R.id.btn_save) Button mSaveButton;

    /**
     * Created in onCreate with this screen as its listener, so validate() reports back through
     * onValidationSucceeded or onValidationFailed.
     */
    private Validator mValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_card);
        ButterKnife.bind(this);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * The click itself is wired by the view binder; this only starts validation, and the request
     * is sent from onValidationSucceeded.
     */
    @OnClick(R.id.btn_save) void save() {
        mValidator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // Dismissed at the start of onAddMemberCardResponse for both outcomes.
        DialogUtil.showProgressDialog(this, "保存中...");
        String price = mPriceEditText.getText().toString().trim();
        String originalPrice = mOriginalPriceEditText.getText().toString().trim();
        ApiRequest<AddMemberCardResult> request = ApiRequests.newAddMemberCardRequest(this, price, originalPrice);
        // No request state is passed, so the requestState given to onVolleyResponse is not used.
        RequestFragment.startRequest(REQUEST_CODE_ADD_MEMBER_CARD, request, null, this);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed rule gets its own message. Both checked fields are EditTexts, so they get
        // inline errors; a toast is shown only for any other view.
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
        // Replies with any other request code are ignored.
        switch (requestCode) {
            case REQUEST_CODE_ADD_MEMBER_CARD:
                onAddMemberCardResponse(successful, (AddMemberCardResult) result, error);
                break;
        }
    }

    private void onAddMemberCardResponse(boolean successful, AddMemberCardResult result, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (successful) {
            // A success reply without info still closes the screen, but no event is posted, so the
            // list does not get the new offer.
            if (result != null && result.getInfo() != null) {
                EventBus.getDefault().post(new MemberCardAddEvent(result.getInfo()));
            }
            finish();
        } else {
            // On failure the screen stays open with the typed amounts, so the user can tap save
            // again.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }
}
