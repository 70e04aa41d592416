/*
 * Edits one text value passed in by FieldEdit and returns it. onCreate reads the key, the value
 * and the optional limits from the intent, sets up the input field and shows the key as the action
 * bar title. Every text change invalidates the menu, and onPrepareOptionsMenu enables complete
 * only while the text differs from the starting value. Complete returns the text with the key as a
 * result and closes the screen.
 */
package com.torterex.kewuyou.modules.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.utils.EditInputFilter;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class FieldEditActivity extends BaseActivity {

    @Bind(R.id.editText)
    EnhancedEditText mEditText;
    private String key;

    private String value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_edit);

        // The view is looked up with findViewById rather than through the binder, and it must be
        // an EnhancedEditText or the cast fails.
        mEditText = (EnhancedEditText) findViewById(R.id.editText);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 使Toolbar的Menu发生相应的变化
                supportInvalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ActionBar actionBar = getSupportActionBar();

        key = getIntent().getStringExtra(FieldEdit.EXTRA_KEY);
        value = getIntent().getStringExtra(FieldEdit.EXTRA_VALUE);
        // Zero for lines or length means no limit was given; the matching branches below are then
        // skipped.
        int lines = getIntent().getIntExtra(FieldEdit.Options.EXTRA_MAX_LINES, 0);
        int maxLength = getIntent().getIntExtra(FieldEdit.Options.EXTRA_MAX_LENGTH, 0);
        int inputType = getIntent().getIntExtra(FieldEdit.Options.EXTRA_INPUT_TYPE, InputType.TYPE_CLASS_TEXT);

        // The multi-line flag is OR-ed onto whatever type the caller chose, so a numeric field
        // also keeps it.
        mEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | inputType);
        mEditText.setGravity(Gravity.TOP);
        mEditText.setSingleLine(false);
        mEditText.setHorizontallyScrolling(false);
        // The decimal filter applies only when the type is exactly number|decimal. The length
        // filter below is set together with it.
        if (inputType == (InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            InputFilter[] filters = {new EditInputFilter()};
            mEditText.setFilters(filters);
        }
        if ( actionBar != null ) {
            actionBar.setTitle(key);
        }
        if ( lines != 0 ) {
            mEditText.setMaxLines(lines);
        }
        if ( maxLength != 0 ) {
            InputFilter filter[] = {new InputFilter.LengthFilter(maxLength)};
            if (inputType == (InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                filter = new InputFilter[]{new EditInputFilter(), new InputFilter.LengthFilter(maxLength)};
            }
            // setFilters replaces the earlier filter array, so the decimal case rebuilds both
            // filters. For example, number|decimal with maxLength 10 ends with the decimal filter
            // followed by a 10-character length filter.
            mEditText.setFilters(filter);
        }
        if ( !TextUtils.isEmpty(value) && value.length() > 0 ) {
            mEditText.setText(value);
            // Puts the cursor at the end of the prefilled text.
            mEditText.setSelection(mEditText.getText().toString().length());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.field_edit, menu);
        String curText = mEditText.getText().toString();

        MenuItem item = menu.findItem(R.id.complete);
        // If no value was passed, equals with null is false, so complete is enabled at once, even
        // for empty text.
        item.setEnabled(!curText.equals(value));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.complete:
                // For this one key, an empty field shows a toast and breaks out without returning
                // a result, so the screen stays open.
                if (key.equals("手机号") && mEditText.getText().length() == 0) {
                    ToastUtils.show("手机号不能为空",this);
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra(FieldEdit.EXTRA_RESULT_VALUE, mEditText.getText().toString());
                intent.putExtra(FieldEdit.EXTRA_RESULT_KEY, key);
                setResult(RESULT_OK, intent);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
