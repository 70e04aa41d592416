/*
 * Builds the add-coupon form and sends it. onCreate reads the coupon type once and sets the title
 * and the price row from it. The text of the validity type label is the only record of whether
 * validity is in days or a date interval, and isDayType reads it back each time. The type picker
 * rewrites that label, the interval row opens a date picker whose result fills the interval text,
 * and save checks the fields, sends the request through RequestFragment and handles the reply in
 * onVolleyResponse.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.DateIntervalActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.dialog.StringPickerDialog;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

/**
 * Creates a cash coupon or a gift coupon, as the list's selected tab says ("COUPON_TYPE": 0 cash,
 * 1 gift), through couponEditV2 without an id. A gift coupon has no face value. The validity is a
 * number of days or a date interval picked in DateIntervalActivity. On success the screen closes
 * with RESULT_OK and the list reloads.
 */
public class AddCouponActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * Read once in onCreate; a missing extra means cash, and any value other than COUPON_TYPE_GIFT
     * is treated as cash throughout.
     */
    public static final String EXTRA_COUPON_TYPE = "COUPON_TYPE";
    public static final int COUPON_TYPE_CASH = 0;
    public static final int COUPON_TYPE_GIFT = 1;

    private static final String TAG = AddCouponActivity.class.getSimpleName();
    /**
     * Identifies the save request in onVolleyResponse, which is a separate channel from the
     * activity result code below.
     */
    private static final int REQUEST_CODE_ADD_COUPON = 0;
    private static final int REQUEST_CODE_SELECT_DATE_INTERVAL = 1;

    @Bind(R.id.eet_name)
    EnhancedEditText mNameEditText;
    @Bind(R.id.ll_price)
    LinearLayout mPriceLayout;
    @Bind(R.id.eet_price)
    EnhancedEditText mPriceEditText;
    @Bind(R.id.validate_time_type)
    TextView mValidateTimeType;
    @Bind(R.id.eet_validate_time)
    EnhancedEditText mValidateTimeEditText;
    @Bind(R.id.rl_time_interval)
    RelativeLayout mTimeIntervalLayout;
    @Bind(R.id.time_interval)
    TextView mTimeInterval;
    @Bind(R.id.eet_use_limit)
    EnhancedEditText mUseLimitEditText;
    @Bind(R.id.eet_stock)
    EnhancedEditText mStockEditText;

    /**
     * Fixed after onCreate; the title, the price row, price validation and the card type sent all
     * follow from it.
     */
    private int mCouponType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon);
        ButterKnife.bind(this);

        mCouponType = getIntent().getIntExtra(EXTRA_COUPON_TYPE, COUPON_TYPE_CASH);
        if (mCouponType == COUPON_TYPE_GIFT) {
            setTitle("添加礼品券");
            mPriceLayout.setVisibility(View.GONE);
        } else {
            setTitle("添加优惠券");
            mPriceLayout.setVisibility(View.VISIBLE);
        }
        // Days first; the interval row shows once the type is switched.
        setValidateTimeType(getString(R.string.use_time_type_day));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private boolean isDayType() {
        return getString(R.string.use_time_type_day).equals(mValidateTimeType.getText().toString());
    }

    /**
     * Sets the label before calling isDayType, because isDayType reads the label; swapping the two
     * steps would show the rows for the previous type.
     */
    private void setValidateTimeType(String type) {
        mValidateTimeType.setText(type);
        if (isDayType()) {
            mValidateTimeEditText.setVisibility(View.VISIBLE);
            mTimeIntervalLayout.setVisibility(View.GONE);
        } else {
            mValidateTimeEditText.setVisibility(View.GONE);
            mTimeIntervalLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rl_validate_time_type)
    void timeTypeClick() {
        Bundle args = new Bundle();
        // The picker is given the two resource strings, and the chosen one is written into the
        // label unchanged.
        args.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{
                getString(R.string.use_time_type_day), getString(R.string.use_time_type_interval)
        });
        args.putString("title", "有效时间类型");
        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(args);
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                setValidateTimeType(value);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    @OnClick(R.id.rl_time_interval)
    void timeIntervalClick() {
        // The current "start~end" opens the picker prefilled.
        String interval = mTimeInterval.getText().toString();
        String startDate = null;
        String endDate = null;
        // In this class the interval text is set only from DateIntervalActivity.resultDate, as
        // start and end joined by DATE_SEPARATOR; empty text opens the picker with null dates.
        if (!TextUtils.isEmpty(interval)) {
            String[] dates = interval.split(DateIntervalActivity.DATE_SEPARATOR);
            startDate = dates[0];
            endDate = dates[1];
        }
        startActivityForResult(DateIntervalActivity.newInstance(this, startDate, endDate),
                REQUEST_CODE_SELECT_DATE_INTERVAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous interval text as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_DATE_INTERVAL) {
            mTimeInterval.setText(DateIntervalActivity.resultDate(data));
        }
    }

    /**
     * Marks an empty field with the not-empty message; returns whether it was empty.
     */
    private boolean isEmptyField(EnhancedEditText editText) {
        // Trims first, so a field holding only spaces counts as empty and gets the error.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(getString(R.string.not_empty_message));
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Each check runs before |= combines it, so every empty field is marked in one tap; with
        // || the later fields would be skipped once one was empty.
        boolean empty = isEmptyField(mNameEditText);
        if (mCouponType != COUPON_TYPE_GIFT) {
            empty |= isEmptyField(mPriceEditText);
        }
        empty |= isEmptyField(mStockEditText);
        if (isDayType()) {
            empty |= isEmptyField(mValidateTimeEditText);
        } else if (TextUtils.isEmpty(mTimeInterval.getText())) {
            ToastUtils.show("请选择有效时间段", this);
            empty = true;
        }
        if (empty) {
            return;
        }

        String name = mNameEditText.getText().toString().trim();
        // A gift coupon sends a null price, matching its hidden price row.
        String price = mCouponType == COUPON_TYPE_GIFT ? null : mPriceEditText.getText().toString().trim();
        // The label text itself is sent as the validity type.
        String useTimeType = mValidateTimeType.getText().toString();
        String day = null;
        String startDate = null;
        String endDate = null;
        // Either day or the start and end dates are set, never both; the others stay null. For
        // example, day type with 30 entered sends day "30" and null dates.
        if (isDayType()) {
            day = mValidateTimeEditText.getText().toString().trim();
        } else {
            String[] dates = mTimeInterval.getText().toString().split(DateIntervalActivity.DATE_SEPARATOR);
            startDate = dates[0];
            endDate = dates[1];
        }
        String useLimit = mUseLimitEditText.getText().toString().trim();
        String stock = mStockEditText.getText().toString().trim();
        String cardType = mCouponType == COUPON_TYPE_GIFT ? "gift" : "coupon";

        DialogUtil.showProgressDialog(this, "保存中...");
        ApiRequest<Object> request = ApiRequests.newAddCouponRequest(this, null, name, price, useTimeType,
                day, startDate, endDate, useLimit, stock, cardType);
        RequestFragment.startRequest(REQUEST_CODE_ADD_COUPON, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_ADD_COUPON:
                // The progress dialog shown by save is closed on both success and failure.
                DialogUtil.dismissProgressDialog();
                if (successful) {
                    ToastUtils.show("添加成功", this);
                    // The result is set before finish so that the opening screen receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(ApiError.getErrorString(this, error), this);
                }
                break;
        }
    }
}
