/*
 * Runs the form for creating an automatic coupon. onCreate builds a Saripaar validator over the
 * annotated fields. onViewCreated binds the views and wires up the grant-limit picker and the two
 * watchers that keep the total price current. The save button starts validation; if it passes,
 * addAutoCoupon reads the form, shows a progress dialog and starts the request through
 * RequestFragment, and onVolleyResponse routes the reply to onAddAutoCouponResponse, which closes
 * the host activity on success. The validity type picker switches between a day-count field and a
 * date-range row, and that range comes back from DateIntervalActivity in onActivityResult.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.DateIntervalActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.dialog.StringPickerDialog;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import java.util.List;

public class AddAutoCouponFragment extends Fragment implements RequestFragment.Listener, Validator.ValidationListener{

    /**
     * Used as the tag when the grant-limit picker is shown.
     */
    private static final String TAG = AddAutoCouponFragment.class.getSimpleName();
    /**
     * These codes belong to separate channels: this one tags the network request passed to
     * RequestFragment and is matched in onVolleyResponse, while the next is the activity request
     * code matched in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_AUTO_COUPON = 0;
    private static final int REQUEST_CODE_SELECT_DATE_INTERVAL = 1;
    @Bind(R.id.eet_grant_limit)
    EnhancedEditText mGrantLimitEditText;
    /**
     * With trim set, a field holding only spaces fails as empty. Name, price, total, validity days
     * and order price carry this rule; the grant and use limits do not.
     */
    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_name)
    EnhancedEditText mNameEditText;
    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_price)
    EnhancedEditText mPriceEditText;
    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_total)
    EnhancedEditText mTotalEditText;
    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_validate_time)
    EnhancedEditText mValidateTimeEditText;
    @NotEmpty(messageResId = R.string.not_empty_message, trim = true)
    @Bind(R.id.eet_order_price)
    EnhancedEditText mOrderPriceEditText;
    @Bind(R.id.eet_use_limit)
    EnhancedEditText mUseLimitEditText;
    @Bind(R.id.tv_total_price)
    TextView mTotalPriceText;
    @Bind(R.id.validate_time_type)
    TextView validate_time_type;
    @Bind(R.id.rl_time_interval)
    RelativeLayout mRlTimeInterval;
    @Bind(R.id.time_interval)
    TextView time_interval;
    @Bind(R.id.v_separator)
    View v_separator;

    /**
     * Created in onCreate with this fragment as the object whose annotated fields it checks; its
     * results come back through onValidationSucceeded and onValidationFailed.
     */
    private Validator mValidator;

    /**
     * A label's position is the number sent as the grant limit, so this order is part of the
     * request format: index 0 is the first option and index n is the label at position n.
     */
    private String[] grant_limit_options = new String[]{
        "不限领","1张","2张","3张","4张","5张","6张","7张","8张","9张","10张"
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.add_auto_coupon_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first: the fields stay null until ButterKnife fills them, and the
        // listeners below are attached to those fields.
        ButterKnife.bind(this, view);

        mGrantLimitEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View v) {
                Bundle args = new Bundle();
                // The picker gets the same array that getGrantLimit searches, so a label it writes
                // back maps to its own index.
                args.putStringArray(StringPickerDialog.EXTRA_VALUES,grant_limit_options);
                args.putString("title","每人限领");
                StringPickerDialog dialog = new StringPickerDialog();
                dialog.setArguments(args);
                dialog.setListener(new StringPickerDialog.Listener() {
                    @Override
                    public void onSelect(String value) {
                        mGrantLimitEditText.setText(value);
                    }
                });
                dialog.show(getChildFragmentManager(),TAG);
            }
        });

        //监听单券价格输入 计算总价
        mPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is unit price times quantity, computed as a float, e.g. "2.5" and "4"
                // give "￥10.0". It shows "￥0.00" while either field is empty or not a number.
                String price = mPriceEditText.getText().toString();
                if(TextUtils.isEmpty(price)||TextUtils.isEmpty(mTotalEditText.getText().toString())){
                    mTotalPriceText.setText("￥0.00");
                }else{
                    try {
                        // The quantity must parse as a whole number; a value such as "3.5" throws
                        // here and the catch shows zero, as does a price that Float cannot parse.
                        int total = Integer.valueOf(mTotalEditText.getText().toString());
                        mTotalPriceText.setText("￥"+ (String.valueOf(Float.valueOf(price)*total)));
                    } catch (NumberFormatException e) {
                        mTotalPriceText.setText("￥0.00");
                    }
                }
            }
        });

        //监听发放数量输入 计算总价
        mTotalEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the price watcher's calculation and reads both fields rather than s, so
                // the total stays current whichever of the two is edited.
                String price = mPriceEditText.getText().toString();
                if(TextUtils.isEmpty(price)||TextUtils.isEmpty(mTotalEditText.getText().toString())){
                    mTotalPriceText.setText("￥0.00");
                }else{
                    try {
                        int total = Integer.valueOf(mTotalEditText.getText().toString());
                        mTotalPriceText.setText("￥"+ String.valueOf(Float.valueOf(price)*total));
                    } catch (NumberFormatException e) {
                        mTotalPriceText.setText("￥0.00");
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_save)
    void save(){
        // Save sends nothing itself; the validation result decides between addAutoCoupon and
        // showing field errors.
        mValidator.validate();
    }

    @OnClick(R.id.rl_validate_time_type)
    void timeTypeClick(){
        Bundle args = new Bundle();
        args.putStringArray(StringPickerDialog.EXTRA_VALUES,new String[]{
            getString(R.string.use_time_type_day),getString(R.string.use_time_type_interval)
        });
        args.putString("title","有效时间类型");
        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(args);

        //记录当前选项 相同 不用做改变
        final String currentDateType = validate_time_type.getText().toString();
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                validate_time_type.setText(value);
                if(!value.equals(currentDateType)){
                    if(value.equals(getString(R.string.use_time_type_day))){
                        //天数
                        mValidateTimeEditText.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the hidden views' space, so switching
                        // modes does not shift the layout.
                        mRlTimeInterval.setVisibility(View.INVISIBLE);
                        v_separator.setVisibility(View.INVISIBLE);
                        // Switching to days clears both the chosen range and the day count, so the
                        // user must enter a new count before the NotEmpty rule passes.
                        time_interval.setText("");
                        mValidateTimeEditText.setText("");
                    }else{
                        //区间时间选择
                        mValidateTimeEditText.setVisibility(View.INVISIBLE);
                        mRlTimeInterval.setVisibility(View.VISIBLE);
                        v_separator.setVisibility(View.VISIBLE);
                        // The hidden day field is filled so its NotEmpty rule passes in range
                        // mode; in that mode addAutoCoupon sends null instead of this value.
                        mValidateTimeEditText.setText("7");
                    }
                }
            }
        });
        dialog.show(getFragmentManager(),null);
    }

    @OnClick(R.id.rl_time_interval)
    void timeIntervalClick(){
        // When set, the row's text has the form start, separator, end, as written by
        // onActivityResult; it is split to prefill the picker, and empty text passes null for both
        // dates.
        String timeInterval = time_interval.getText().toString();
        String startDate = null;
        String endDate = null;
        if(!TextUtils.isEmpty(timeInterval)){
            String[] times = timeInterval.split(DateIntervalActivity.DATE_SEPARATOR);
            startDate = times[0];
            endDate = times[1];
        }
        Intent intent = DateIntervalActivity.newInstance(getActivity(),startDate,endDate);
        startActivityForResult(intent, REQUEST_CODE_SELECT_DATE_INTERVAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous range unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case REQUEST_CODE_SELECT_DATE_INTERVAL://选择日期区间
                    String dateInterval = DateIntervalActivity.resultDate(data);
                    String[] dates = dateInterval.split(DateIntervalActivity.DATE_SEPARATOR);
                    // Only the first two parts are kept, so the text keeps the two-part form that
                    // timeIntervalClick and addAutoCoupon split.
                    time_interval.setText(dates[0] + DateIntervalActivity.DATE_SEPARATOR + dates[1]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs only after validation passes, so the five NotEmpty fields hold text; each value is
     * trimmed before it is sent, except the grant-limit label, which is turned into its index.
     */
    private void addAutoCoupon() {
        String name = mNameEditText.getText().toString().trim();
        //单券价格
        String price = mPriceEditText.getText().toString().trim();
        String total = mTotalEditText.getText().toString().trim();
        //门槛价
        String orderPrice = mOrderPriceEditText.getText().toString().trim();
        //每人限领
        String grantLimit = String.valueOf(getGrantLimit(mGrantLimitEditText.getText().toString()));
        //每次下单最多使用
        String useLimit = mUseLimitEditText.getText().toString().trim();

        //有效时间类型
        String dateType = validate_time_type.getText().toString().trim();

        // In day mode only validateTime is filled and the dates stay empty; in range mode
        // validateTime stays null.
        String validateTime = null;
        String startTime = "";
        String endTime = "";
        // Any type text other than the day option is treated as range mode.
        if(dateType.equals(getString(R.string.use_time_type_day))){
            //选择天数
            validateTime = mValidateTimeEditText.getText().toString().trim();
        }else{
            //选择日期
            String dateInterval = time_interval.getText().toString().trim();
            String[] dates = dateInterval.split(DateIntervalActivity.DATE_SEPARATOR);
            // A range that was never chosen leaves empty text, which split turns into one empty
            // part, so the length check keeps start and end as empty strings.
            if(dates.length > 1){
                startTime = dates[0];
                endTime = dates[1];
            }
        }

        // The progress dialog is dismissed in onAddAutoCouponResponse on both success and failure.
        DialogUtil.showProgressDialog(getActivity(),"保存中...");
        ApiRequest<Object> request = ApiRequests.newAddAutoCouponRequest(getActivity(),name,price,
                total,dateType,validateTime,startTime,endTime,orderPrice,grantLimit,useLimit);
        // The reply arrives in onVolleyResponse tagged with REQUEST_CODE_ADD_AUTO_COUPON.
        RequestFragment.startRequest(REQUEST_CODE_ADD_AUTO_COUPON,request,null,this);
    }

    /**
     * Returns the index of the matching label, so the fourth option gives 3; the first option and
     * any text that matches no label both give 0.
     */
    private int getGrantLimit(String s){
        int receiveLimitCount = 0;
        for (int i = 0; i < grant_limit_options.length; i++) {
            if (grant_limit_options[i].equals(s)){
                receiveLimitCount = i;
                break;
            }
        }
        return receiveLimitCount;
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean success, Object result, VolleyError error, Object requestState) {
        switch (requestCode){
            case REQUEST_CODE_ADD_AUTO_COUPON:
                onAddAutoCouponResponse(success,result,error);
                break;
            default:
                break;
        }
    }

    private void onAddAutoCouponResponse(boolean successful, Object result, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if(successful){
            // On success, RESULT_OK is reported to whatever started the host activity and the
            // activity closes; on failure the form stays open with its input and the error is
            // shown as a toast.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else{
            ToastUtils.show(ApiError.getErrorString(getActivity(),error),getActivity());
        }
    }

    @Override
    public void onValidationSucceeded() {
        addAutoCoupon();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error:errors) {
            // Views that are EditTexts show the message inline on the field; any other view gets a
            // long toast, one per error.
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());
            if(view instanceof EditText){
                ((EditText) view).setError(message);
            }else{
                Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
            }
        }
    }
}
