/*
 * Shows a bottom dialog with year, month and day wheels and keeps the picked year, month and day
 * in mYear, mMonth and mDay. Every wheel turn goes through one listener: it stores the new value
 * and calls updateWheels, which clamps all three values into the allowed ranges and rebuilds or
 * repositions the wheels. It then reports the clamped date. mUpdating stops the wheel changes that
 * updateWheels makes from re-entering the listener. setFromYearAndToYear and setDateLimit take
 * effect only for a later show.
 */
package com.torterex.kewuyou.widget.datePicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.datePicker.adapter.NumericWheelAdapter;
import com.torterex.kewuyou.widget.datePicker.utils.DisplayUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom dialog with year, month and day wheels. It opens on today; "完成" reports the picked day
 * as "yyyy-MM-dd" through finish, every turn of a wheel through dateChange, and cancelling through
 * cancel. With the date limit on, no day before today can be picked.
 */
public class DatePickerView {

    private final Context mContext;
    private final DatePickerListener mListener;
    /**
     * Default year range, both ends included; setFromYearAndToYear replaces it.
     */
    private int mFromYear = 1900;
    private int mToYear = 2100;
    private boolean mDateLimit;

    private Dialog mDialog;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;
    private NumericWheelAdapter mYearAdapter;
    private NumericWheelAdapter mMonthAdapter;
    private NumericWheelAdapter mDayAdapter;
    /**
     * Picked date with a 1-based month; updateWheels keeps these values inside the wheels' current
     * ranges.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * true while updateWheels moves the wheels, so the changes it makes are not treated as user
     * turns.
     */
    private boolean mUpdating;

    public DatePickerView(Context context, DatePickerListener listener) {
        mContext = context;
        mListener = listener;
    }

    public interface DatePickerListener {
        void finish(String result);

        void dateChange(String result);

        void cancel();
    }

    /**
     * The years the year wheel offers, both included.
     */
    public void setFromYearAndToYear(int fromYear, int toYear) {
        // Arguments given in either order give the same range, so (2100, 1900) is the same as
        // (1900, 2100).
        mFromYear = Math.min(fromYear, toYear);
        mToYear = Math.max(fromYear, toYear);
    }

    /**
     * true: days before today cannot be picked.
     */
    public void setDateLimit(boolean dateLimit) {
        mDateLimit = dateLimit;
    }

    public void show() {
        Calendar today = Calendar.getInstance();
        // Today's year is clamped into the range; month and day are taken as they are, and
        // updateWheels in createView fits them to the limits.
        mYear = Math.max(mFromYear, Math.min(mToYear, today.get(Calendar.YEAR)));
        mMonth = today.get(Calendar.MONTH) + 1;
        mDay = today.get(Calendar.DAY_OF_MONTH);

        // Each show builds a new dialog and new wheels; the date starts over at today, not at the
        // last pick.
        mDialog = new Dialog(mContext, R.style.MMTheme_DatePicker);
        mDialog.setCancelable(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.cancel();
                }
            }
        });
        mDialog.setContentView(createView());
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // The window is stretched to the full screen width, which makes the dialog a bottom
            // sheet.
            lp.width = DisplayUtil.getScreenWith(mContext);
            window.setAttributes(lp);
        }
        mDialog.show();
    }

    private View createView() {
        View view = View.inflate(mContext, R.layout.wheel_date_picker, null);
        ((TextView) view.findViewById(R.id.wheel_title)).setText(R.string.widget_pick_date);
        mYearWheel = (WheelView) view.findViewById(R.id.wheel_year);
        mMonthWheel = (WheelView) view.findViewById(R.id.wheel_month);
        mDayWheel = (WheelView) view.findViewById(R.id.wheel_day);
        // The same layout serves MonthPickerView, which hides this wheel, so it is shown again
        // here.
        mDayWheel.setVisibility(View.VISIBLE);

        view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not run the OnCancelListener, so finishing never also reports
                // cancel.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.finish(result());
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through cancel runs the dialog's cancel listener, so the button and the
                // back key report the same way.
                mDialog.cancel();
            }
        });

        OnWheelChangedListener changed = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (mUpdating) {
                    return;
                }
                if (wheel == mYearWheel) {
                    // newValue is an index into the wheel's adapter; getValue turns it into the
                    // year, month or day number.
                    mYear = mYearAdapter.getValue(newValue);
                } else if (wheel == mMonthWheel) {
                    mMonth = mMonthAdapter.getValue(newValue);
                } else {
                    mDay = mDayAdapter.getValue(newValue);
                }
                // Clamping happens before the report. If day 31 is picked and the month then turns
                // to 2 in a non-leap year, the day becomes 28 and dateChange reports that day.
                updateWheels();
                if (mListener != null) {
                    mListener.dateChange(result());
                }
            }
        };
        // These listeners fire during a turn, not only when it settles, so dateChange can be
        // called many times per swipe.
        mYearWheel.addChangingListener(changed);
        mMonthWheel.addChangingListener(changed);
        mDayWheel.addChangingListener(changed);
        updateWheels();
        return view;
    }

    /**
     * Fits the month and day wheels to the picked year and month (and to today with the date
     * limit on) and keeps the picked values inside them.
     */
    private void updateWheels() {
        mUpdating = true;
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH) + 1;
        int todayDay = today.get(Calendar.DAY_OF_MONTH);

        // With the limit on, the earliest year is the later of mFromYear and today's year. maxYear
        // is never below minYear, so the range stays non-empty even when today is past mToYear.
        int minYear = mDateLimit ? Math.max(mFromYear, todayYear) : mFromYear;
        int maxYear = Math.max(minYear, mToYear);
        mYear = clamp(mYear, minYear, maxYear);
        // Months before today's month are removed only within today's year. Days before today are
        // removed only within today's month, so with the limit on and today the 20th, the day
        // wheel runs from 20 to the month's last day.
        int minMonth = mDateLimit && mYear == todayYear ? todayMonth : 1;
        mMonth = clamp(mMonth, minMonth, 12);
        int maxDay = daysOf(mYear, mMonth);
        int minDay = mDateLimit && mYear == todayYear && mMonth == todayMonth ? todayDay : 1;
        mDay = clamp(mDay, minDay, maxDay);

        // The year, then the month, then the day is fixed, because each range depends on the
        // values clamped before it.
        mYearAdapter = adapter(mYearAdapter, minYear, maxYear, "%d", "年");
        mMonthAdapter = adapter(mMonthAdapter, minMonth, 12, "%02d", "月");
        mDayAdapter = adapter(mDayAdapter, minDay, maxDay, "%02d", "日");
        set(mYearWheel, mYearAdapter, mYear);
        set(mMonthWheel, mMonthAdapter, mMonth);
        set(mDayWheel, mDayAdapter, mDay);
        mUpdating = false;
    }

    private NumericWheelAdapter adapter(NumericWheelAdapter old, int min, int max, String format, String label) {
        // An adapter with the same minimum and item count is kept, which means the same range;
        // keeping it leaves the wheel's adapter unchanged, so set only moves the wheel instead of
        // resetting it.
        if (old != null && old.getMinValue() == min && old.getItemsCount() == max - min + 1) {
            return old;
        }
        NumericWheelAdapter adapter = new NumericWheelAdapter(mContext, min, max, format);
        adapter.setLabel(label);
        return adapter;
    }

    private static void set(WheelView wheel, NumericWheelAdapter adapter, int value) {
        // Converts a value to its wheel index. On a day wheel starting at 20, day 23 is index 3.
        int index = value - adapter.getMinValue();
        if (wheel.getViewAdapter() != adapter) {
            wheel.setViewAdapter(adapter);
            wheel.setCurrentItem(index);
        } else if (wheel.getCurrentItem() != index) {
            // a wheel being turned already stands on its value and keeps its motion
            wheel.setCurrentItem(index);
        }
    }

    private String result() {
        // Locale.US keeps the digits ASCII whatever the device locale is; a year below 1000 is
        // padded to four digits.
        return String.format(Locale.US, "%04d-%02d-%02d", mYear, mMonth, mDay);
    }

    /**
     * When min is greater than max, the result is min; MonthPickerView uses this helper as well.
     */
    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear removes today's fields. Without it the current day could carry over, and the month
        // could roll over before the maximum is read.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // The month is 1-based here and Calendar's is 0-based, hence month - 1. Month 2 gives 28
        // or 29, depending on the year.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
