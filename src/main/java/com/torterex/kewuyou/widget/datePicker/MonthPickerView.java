/*
 * Shows a bottom dialog with only year and month wheels on the same layout as DatePickerView. It
 * opens on the current month, with the year clamped into the configured range. Unlike
 * DatePickerView, it keeps no picked values in fields: result reads the current wheel positions
 * through the adapters each time. Both ranges are fixed when the view is built, so a turn needs no
 * re-clamping, and the change listener only reports.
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
 * Bottom dialog with year and month wheels. It opens on the current month; "完成" reports the
 * picked month as "yyyy-MM" through finish, every turn of a wheel through dateChange, and
 * cancelling through cancel.
 */
public class MonthPickerView {

    private final Context mContext;
    private final DatePickerListener mListener;
    /**
     * Default year range, both ends included; it must be set before show, because createView
     * builds the year adapter from it.
     */
    private int mFromYear = 1900;
    private int mToYear = 2100;

    private Dialog mDialog;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private NumericWheelAdapter mYearAdapter;
    private NumericWheelAdapter mMonthAdapter;

    public MonthPickerView(Context context, DatePickerListener listener) {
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
        // Arguments given in either order give the same range.
        mFromYear = Math.min(fromYear, toYear);
        mToYear = Math.max(fromYear, toYear);
    }

    public void show() {
        // A new dialog and new wheels are built on every show, so the wheels start at the current
        // month each time, not at the last pick.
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
            // The window spans the full screen width at the bottom, as in DatePickerView.
            lp.width = DisplayUtil.getScreenWith(mContext);
            window.setAttributes(lp);
        }
        mDialog.show();
    }

    private View createView() {
        View view = View.inflate(mContext, R.layout.wheel_date_picker, null);
        ((TextView) view.findViewById(R.id.wheel_title)).setText(R.string.widget_pick_month);
        mYearWheel = (WheelView) view.findViewById(R.id.wheel_year);
        mMonthWheel = (WheelView) view.findViewById(R.id.wheel_month);
        // The shared layout also holds a day wheel; hiding it leaves only year and month.
        view.findViewById(R.id.wheel_day).setVisibility(View.GONE);

        Calendar today = Calendar.getInstance();
        // The year adapter covers the whole configured range; nothing here limits it to today or
        // later.
        mYearAdapter = new NumericWheelAdapter(mContext, mFromYear, mToYear, "%d");
        mYearAdapter.setLabel("年");
        mMonthAdapter = new NumericWheelAdapter(mContext, 1, 12, "%02d");
        mMonthAdapter.setLabel("月");
        mYearWheel.setViewAdapter(mYearAdapter);
        mMonthWheel.setViewAdapter(mMonthAdapter);
        // Index = clamped year - mFromYear. With a range of 1900 to 2100, year 1950 sits at index
        // 50.
        mYearWheel.setCurrentItem(DatePickerView.clamp(today.get(Calendar.YEAR), mFromYear, mToYear) - mFromYear);
        // Calendar's 0-based month equals the index into the 1..12 adapter, so index 4 shows month
        // 5.
        mMonthWheel.setCurrentItem(today.get(Calendar.MONTH));

        OnWheelChangedListener changed = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The values passed in are ignored; result reads both wheels, so the report always
                // shows the pair currently displayed.
                if (mListener != null) {
                    mListener.dateChange(result());
                }
            }
        };
        mYearWheel.addChangingListener(changed);
        mMonthWheel.addChangingListener(changed);

        view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not run the cancel listener, so finish and cancel are never both
                // reported for one close.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.finish(result());
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the cancel listener, as the back key does.
                mDialog.cancel();
            }
        });
        return view;
    }

    private String result() {
        // Formats as a four-digit year and a two-digit month with ASCII digits, for example 1950
        // and 5 give "1950-05".
        return String.format(Locale.US, "%04d-%02d",
                mYearAdapter.getValue(mYearWheel.getCurrentItem()),
                mMonthAdapter.getValue(mMonthWheel.getCurrentItem()));
    }
}
