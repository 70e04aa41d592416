/*
 * Lets the user pick a start date and an end date and returns them as one string. Callers build
 * the launch intent with newInstance and read the reply with resultDate. Each row click opens a
 * DatePickerView that writes the chosen date into that row's TextView and refreshes the menu,
 * whose complete item is enabled only while both dates are filled in. On complete, the pair is
 * returned only if the end date is after the start date.
 */
package com.torterex.kewuyou.modules.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.utils.DateUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.datePicker.DatePickerView;

import java.util.Date;

public class DateIntervalActivity extends BaseActivity {

    public static final String DATE_SEPARATOR = "~";
    /**
     * Extras are namespaced by the class name, so each key is the class name followed directly by
     * its suffix, with no dot between them.
     */
    private static final String KEY_PREFIX = DateIntervalActivity.class.getName();
    private static final String EXTRA_START_DATE = KEY_PREFIX + "extra_start_date";
    private static final String EXTRA_END_DATE = KEY_PREFIX + "extra_end_date";
    private static final String EXTRA_RESULT_DATE = KEY_PREFIX + "extra_result_date";
    @Bind(R.id.start_time)
    TextView start_time;
    @Bind(R.id.end_time)
    TextView end_time;

    /**
     * Either string may be null or empty; that row then starts blank, and complete stays disabled
     * until both dates are chosen.
     */
    public static Intent newInstance(Context aContext, String startDate, String endDate) {
        Intent intent = new Intent(aContext, DateIntervalActivity.class);
        intent.putExtra(EXTRA_START_DATE, startDate);
        intent.putExtra(EXTRA_END_DATE, endDate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_interval);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Intent data = getIntent();
        start_time.setText(data.getStringExtra(EXTRA_START_DATE));
        end_time.setText(data.getStringExtra(EXTRA_END_DATE));
    }

    @OnClick(R.id.rl_start_time)
    void startTimeClick() {
        showTimeBindTextView(start_time);
    }

    @OnClick(R.id.rl_end_time)
    void endTimeClick() {
        showTimeBindTextView(end_time);
    }

    private void showTimeBindTextView(final TextView textView) {
        DatePickerView datePickView = new DatePickerView(this, new DatePickerView.DatePickerListener() {
            @Override
            public void dateChange(String dateStr) {

            }

            @Override
            public void finish(String date) {
                textView.setText(date);
                supportInvalidateOptionsMenu();
            }

            @Override
            public void cancel() {
            }
        });
        datePickView.setDateLimit(true);
        datePickView.setFromYearAndToYear(1900,2100);
        datePickView.show();

    }

    /**
     * Both texts are parsed with the yyyy-MM-dd pattern, so the picker's output must match it.
     * compareTo above zero means the end date is strictly later, so equal start and end days are
     * rejected too.
     */
    private boolean isValidateDate(){
        Date startDate = DateUtils.strToDate("yyyy-MM-dd",start_time.getText().toString());
        Date endDate = DateUtils.strToDate("yyyy-MM-dd",end_time.getText().toString());
        return endDate.compareTo(startDate) > 0;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and reinflated on every preparation, so repeated invalidations do
        // not stack duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.field_edit, menu);
        MenuItem item = menu.findItem(R.id.complete);
        item.setEnabled(!TextUtils.isEmpty(start_time.getText()) && !TextUtils.isEmpty(end_time.getText()));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.complete:
                if(isValidateDate()) {
                    Intent data = new Intent();
                    // The result joins both texts with the separator; for example, the values a
                    // and b give a~b. resultDate returns this string without splitting it.
                    data.putExtra(EXTRA_RESULT_DATE, start_time.getText() + DATE_SEPARATOR + end_time.getText());
                    setResult(RESULT_OK, data);
                    finish();
                }else{
                    ToastUtils.show("截止日期不能早于起始日期",this);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static String resultDate(Intent intent){
        return intent.getStringExtra(EXTRA_RESULT_DATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
