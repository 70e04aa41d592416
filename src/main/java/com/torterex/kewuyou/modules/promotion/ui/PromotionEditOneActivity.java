/*
 * First step of editing a promotion, which edits the title, subtitle and deadline of a Promotion
 * passed in by intent. onCreate binds the views, fills them from that Promotion, and opens a date
 * picker when the deadline field is selected. Pressing Next runs the Saripaar validator over the
 * annotated fields. On success the trimmed texts are written back into the same Promotion, which
 * is sent on to PromotionEditTwoActivity. On failure each error is shown on its field.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.promotion.bean.Promotion;
import com.torterex.kewuyou.widget.datePicker.DatePickerView;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.MultiLineEnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import java.util.List;

public class PromotionEditOneActivity extends BaseActivity implements Validator.ValidationListener {
    private static final String EXTRA_PREFIX = PromotionEditOneActivity.class.getName();
    /**
     * The key is the class name with "extra_promotion" appended directly, with no separator, and
     * callers must use this constant when they start the activity.
     */
    public static final String EXTRA_PROMOTION = EXTRA_PREFIX + "extra_promotion";
    /**
     * With trim set, a title of only spaces counts as empty and fails validation.
     */
    @Bind(R.id.eet_title)
    @NotEmpty(trim = true, emptyTextResId = R.string.not_empty_message)
    MultiLineEnhancedEditText mTitleEditText;

    @Bind(R.id.eet_sub_title)
    @NotEmpty(trim = true, emptyTextResId = R.string.not_empty_message)
    MultiLineEnhancedEditText mSubTitleEditText;

    /**
     * This field has no validation annotation, so an empty deadline still passes.
     */
    @Bind(R.id.eet_deadline)
    EnhancedEditText mDeadLineEditText;

    @Bind(R.id.btn_next)
    Button mNextButton;

    private Validator mValidator;
    private Promotion mPromotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_edit_one);
        // Binding must follow setContentView, since the binder looks up the views in the layout
        // just set.
        ButterKnife.bind(this);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);


        // The intent must carry a Promotion whose title and subtitle are non-null, because the
        // lines below call methods on them directly.
        mPromotion = getIntent().getParcelableExtra(EXTRA_PROMOTION);

        mTitleEditText.setText(mPromotion.getTitle());
        // Putting the cursor after the last character means a title "Sale" gets selection index 4,
        // so typing appends to it.
        mTitleEditText.setSelection(mPromotion.getTitle().length());

        mSubTitleEditText.setText(mPromotion.getSubtitle());
        mSubTitleEditText.setSelection(mPromotion.getSubtitle().length());

        mDeadLineEditText.setText(mPromotion.getDeadline());
        mDeadLineEditText.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onSelect(View view) {
                showSelectDayDialog();
            }
        });
    }

    private void showSelectDayDialog() {
        // Only finish() acts: the chosen date string replaces the deadline text, while change and
        // cancel leave it as it was.
        DatePickerView dpv = new DatePickerView(this, new DatePickerView.DatePickerListener() {
            @Override
            public void dateChange(String date) {

            }

            @Override
            public void finish(String date) {
                mDeadLineEditText.setText(date);
            }

            @Override
            public void cancel() {

            }
        });
        // Passes 1900 and 2100 as the picker's from and to years.
        dpv.setFromYearAndToYear(1900, 2100);
        dpv.setDateLimit(true);
        dpv.show();
    }

    @OnClick(R.id.btn_next)
    void next() {
        // Validation calls one of the two listener methods below, since this activity was
        // registered as the listener in onCreate.
        mValidator.validate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onValidationSucceeded() {
        Intent intent = new Intent(this, PromotionEditTwoActivity.class);
        // Values are trimmed again here because validation does not change the text, so a title
        // typed as "  Sale  " is stored as "Sale".
        mPromotion.setTitle(mTitleEditText.getText().toString().trim());
        mPromotion.setSubtitle(mSubTitleEditText.getText().toString().trim());
        mPromotion.setDeadline(mDeadLineEditText.getText().toString().trim());
        intent.putExtra(PromotionEditTwoActivity.EXTRA_PROMOTION, mPromotion);
        startActivity(intent);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing view gets its own message, so an empty title and an empty subtitle both
        // show errors at once.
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
}
