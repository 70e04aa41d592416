/*
 * Screen that turns a random-reduce offer on or off and edits its two amounts: a sum and a maximum
 * reduction. On create it binds the views, shows a loading overlay and fetches the current values.
 * RequestFragment sends each response to onVolleyResponse, which routes it by request code. Saving
 * through the button goes through the Saripaar validator, and only its success callback sends the
 * two trimmed fields. Turning the switch off sends "0","0" at once, with no validation. A loaded
 * pair that parses to zero is shown as the switch being off.
 */
package com.torterex.kewuyou.modules.randomReduce;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.kyleduo.switchbutton.SwitchButton;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.RouteUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

import java.util.List;

public class RandomReduceActivity extends BaseActivity implements RequestFragment.Listener, Validator.ValidationListener {

    /**
     * These codes tell onVolleyResponse which call a response belongs to, so they must stay
     * distinct.
     */
    private static final int REQUEST_CODE_GET_DISCOUNT = 0;
    private static final int REQUEST_CODE_SET_DISCOUNT = 1;
    private Validator mValidator;

    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;

    @Bind(R.id.switchButton)
    SwitchButton mSwitchButton;

    @Bind(R.id.eet_sum)
    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    EnhancedEditText mSumEditText;

    @Bind(R.id.eet_max_reduce)
    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    EnhancedEditText mMaxReduceEditText;

    @Bind(R.id.discount_content)
    LinearLayout mDiscountContent;

    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_reduce);
        ButterKnife.bind(this);
        mValidator = new Validator(this);
        // Validation results come back to this activity through onValidationSucceeded or
        // onValidationFailed.
        mValidator.setValidationListener(this);
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener also fires for setChecked calls from the response handlers
                // whenever the state actually changes. Those handlers can therefore fade the panel
                // in or out and, when the switch goes off, start a zero save.
                if (isChecked) {
                    ViewUtils.fadeIn(mDiscountContent);
                } else {
                    ViewUtils.fadeOut(mDiscountContent);
                    // Turning the switch off saves both values as "0" straight away. If that save
                    // fails, onSetDiscountResponse turns the switch back on.
                    setDiscount("0", "0");
                }
            }
        });
        // Loading starts only after the listener is attached, so the setChecked calls in
        // onGetDiscountResponse reach it.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_save)
    void save() {
        // validate() checks both @NotEmpty fields after trimming. Nothing is sent from here; the
        // request starts only in onValidationSucceeded.
        mValidator.validate();
    }

    private void loadData() {
        // Shows the loading overlay. onGetDiscountResponse hides it again after either outcome.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        ApiRequest<DiscountData> request = ApiRequests.newGetDiscountRequest(this);
        RequestFragment.startRequest(REQUEST_CODE_GET_DISCOUNT, request, null, this);
    }

    private void setDiscount(String price, String disount) {
        // Opens a progress dialog that onSetDiscountResponse closes on both success and failure.
        // The two strings are sent as given.
        DialogUtil.showProgressDialog(this, "保存中...");
        ApiRequest<Object> request = ApiRequests.newSetDiscountRequest(this, price, disount);
        RequestFragment.startRequest(REQUEST_CODE_SET_DISCOUNT, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean success, Object data, VolleyError volleyError, Object state) {
        // Unknown codes are ignored. The get response is cast to DiscountData, so that code must
        // carry only that type.
        switch (requestCode) {
            case REQUEST_CODE_GET_DISCOUNT: {
                onGetDiscountResponse(success, (DiscountData) data, volleyError);
                break;
            }
            case REQUEST_CODE_SET_DISCOUNT: {
                onSetDiscountResponse(success, data, volleyError);
                break;
            }
        }
    }

    private void onSetDiscountResponse(boolean success, Object data, VolleyError volleyError) {
        if (success) {
            ToastUtils.show("保存成功", this);
        } else {
            // On failure the switch is forced on, and through the listener the panel fades back
            // in. For a failed turn-off this undoes the local toggle.
            mSwitchButton.setChecked(true);
            ToastUtils.show(ApiError.getErrorString(this, volleyError), this);
        }
        DialogUtil.dismissProgressDialog();
    }

    private void onGetDiscountResponse(boolean success, DiscountData data, VolleyError volleyError) {
        if (success) {
            // The values are parsed only to test for zero; the text fields get the original
            // strings. For example, "0.00" and "0" both parse to 0 and show the switch off, while
            // "100" and "5" turn it on and fill the fields with "100" and "5".
            Float price = Float.valueOf(data.getPrice());
            Float discount = Float.valueOf(data.getDiscount());
            if (price == 0 && discount == 0) {
                mSwitchButton.setChecked(false);
            } else {
                mSwitchButton.setChecked(true);
                mSumEditText.setText(data.getPrice());
                mMaxReduceEditText.setText(data.getDiscount());
            }
        } else {
            ToastUtils.show(ApiError.getErrorString(this, volleyError), this);
        }
        // The overlay is hidden after both branches, so a failed load still leaves the form
        // usable.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    @Override
    public void onValidationSucceeded() {
        // This runs only when both fields are non-empty after trimming, and the trimmed text is
        // what gets sent.
        String price = mSumEditText.getText().toString().trim();
        String discount = mMaxReduceEditText.getText().toString().trim();
        setDiscount(price, discount);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            // Errors on the two EditText fields show inline on the field. Any other view falls
            // back to a long toast.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the intro item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.intro, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.intro: {
                // Opens the offer's information page through RouteUtil. The event still goes on to
                // the superclass afterwards.
                RouteUtil.open(this, "http://www.shop.example/Pub/randomDiscountInfo");
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
