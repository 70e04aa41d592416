package com.torterex.kewuyou.modules.productManage.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.shopManage.ui.ShopManageActivity;

import java.util.Locale;

/**
 * 营业时间：选择开始和结束时间，以 "HH:mm--HH:mm" 的形式在 ShopManageActivity.EXTRA_WORK_TIME 中返回。
 * 调用方可以用 EXTRA_DEFAULT_* 传入当前的营业时间。
 */
public class BusinessTimeActivity extends BaseActivity {

    private static final String KEY_PREFIX = BusinessTimeActivity.class.getName() + ".";
    public static final String EXTRA_DEFAULT_START_HOUR = KEY_PREFIX + "start_hour";
    public static final String EXTRA_DEFAULT_START_MINUTE = KEY_PREFIX + "start_minute";
    public static final String EXTRA_DEFAULT_END_HOUR = KEY_PREFIX + "end_hour";
    public static final String EXTRA_DEFAULT_END_MINUTE = KEY_PREFIX + "end_minute";

    /**
     * 时间分隔符，ShopManageActivity.getTimeArray 按它拆分。
     */
    private static final String TIME_SEPARATOR = "--";
    private static final int UNSET = -1;

    @Bind(R.id.start_time)
    TextView mStartTime;
    @Bind(R.id.end_time)
    TextView mEndTime;

    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_time);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mStartHour = intent.getIntExtra(EXTRA_DEFAULT_START_HOUR, UNSET);
        mStartMinute = intent.getIntExtra(EXTRA_DEFAULT_START_MINUTE, 0);
        mEndHour = intent.getIntExtra(EXTRA_DEFAULT_END_HOUR, UNSET);
        mEndMinute = intent.getIntExtra(EXTRA_DEFAULT_END_MINUTE, 0);
        if (mStartHour != UNSET) {
            mStartTime.setText(formatTime(mStartHour, mStartMinute));
        }
        if (mEndHour != UNSET) {
            mEndTime.setText(formatTime(mEndHour, mEndMinute));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_start_time)
    void startTimeClick() {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mStartHour = hourOfDay;
                mStartMinute = minute;
                mStartTime.setText(formatTime(hourOfDay, minute));
                supportInvalidateOptionsMenu();
            }
        }, mStartHour == UNSET ? 8 : mStartHour, mStartMinute, true).show();
    }

    @OnClick(R.id.rl_end_time)
    void endTimeClick() {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mEndHour = hourOfDay;
                mEndMinute = minute;
                mEndTime.setText(formatTime(hourOfDay, minute));
                supportInvalidateOptionsMenu();
            }
        }, mEndHour == UNSET ? 22 : mEndHour, mEndMinute, true).show();
    }

    private static String formatTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 两个时间都选好后才能完成
        menu.clear();
        getMenuInflater().inflate(R.menu.field_edit, menu);
        MenuItem item = menu.findItem(R.id.complete);
        item.setEnabled(!TextUtils.isEmpty(mStartTime.getText()) && !TextUtils.isEmpty(mEndTime.getText()));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.complete:
                Intent data = new Intent();
                data.putExtra(ShopManageActivity.EXTRA_WORK_TIME, mStartTime.getText() + TIME_SEPARATOR + mEndTime.getText());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
