/*
 * Shows a bottom-anchored, screen-wide dialog with one wheel of day positions for a given year and
 * month, and reports the choice as a string. show builds the dialog and calls getDataPick.
 * getDataPick inflates the layout, wires the finish and cancel buttons, and sizes the wheel with
 * getDay. Finish dismisses the dialog and passes the wheel position with a string built from the
 * stored year and month. Cancelling by button or by back press goes through the dialog's cancel
 * listener.
 */
package com.torterex.kewuyou.widget.datePicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.datePicker.adapter.StatementWheelAdapter;
import com.torterex.kewuyou.widget.datePicker.utils.DisplayUtil;

public class StatementPickerView {

    private int mCurrentYear;
    private PickerListener mListener;
    private Context mContext;
    private Dialog dialog;
    private WheelView wheelView;
    private String mDefalutValue;
    private int mCurrentMonth;


    /**
     * Only stores the arguments; nothing is built until show. The year and month are used as
     * given, and a month outside 1..12 gets 30 days from getDay.
     */
    public StatementPickerView(Context context, PickerListener listener, String defalutValue, int currentYear, int currentMonth) {
        mContext = context;
        mListener = listener;
        mDefalutValue = defalutValue;
        mCurrentMonth = currentMonth;
        mCurrentYear=currentYear;
    }

    public interface PickerListener {
        void finish(int position, String date);

        void cancel();

        void change(String date);
    }

    public void show() {
        dialog = new Dialog(mContext, R.style.MMTheme_DatePicker);
        dialog.setCancelable(true);
        // The cancel button calls dialog.cancel, and a back press also cancels, so both reach this
        // single callback. The dismiss in the finish handler does not trigger it, so finish and
        // cancel are never both reported for one choice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (mListener != null) {
                    mListener.cancel();
                }

            }
        });
        dialog.setContentView(getDataPick());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog to the screen bottom and stretches it to the width reported by
        // DisplayUtil.
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtil.getScreenWith(mContext);
        window.setAttributes(lp);
        dialog.show();
    }

    private View getDataPick() {
        final View datePickerView = View.inflate(mContext, R.layout.wheel_statement_picker, null);
        datePickerView.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (mListener != null) {
                    // Wheel positions are used directly as day numbers, with no zero padding. With
                    // year Y and month 3, position 0 gives "Y-3" and position 15 gives "Y-3-15".
                    int pos = wheelView.getCurrentItem();
                    if (pos==0){
                        mListener.finish(pos,mCurrentYear+"-"+mCurrentMonth);
                    }else{
                        mListener.finish(pos,mCurrentYear+"-"+mCurrentMonth+"-"+pos);
                    }
                }
            }
        });
        datePickerView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        wheelView = (WheelView) datePickerView.findViewById(R.id.wheelView);
        StatementWheelAdapter adapter_date = new StatementWheelAdapter(mContext, 0, getDay(mCurrentYear,mCurrentMonth), "%d");
        adapter_date.setDefalutValue(mDefalutValue);
        adapter_date.setTextGravity(Gravity.CENTER_HORIZONTAL);
        adapter_date.setLabel("日");
        wheelView.setViewAdapter(adapter_date);
        wheelView.setCyclic(false);
        // Starts on position 1, which the finish handler turns into day 1 rather than the
        // month-only string that position 0 gives.
        wheelView.setCurrentItem(1);

        return datePickerView;
    }

    private int getDay(int year, int month) {
        boolean isLeapYear = false;
        // A year counts as leap when year % 4 is 0, so month 2 has 29 days for 2024 and 28 for
        // 2023.
        switch (year % 4) {
            case 0:
                isLeapYear = true;
                break;
            default:
                isLeapYear = false;
                break;
        }

        switch (month) {
            /**月份为：1 3 5 7 8 10 12 时为大月：天数为31*/
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            /***月份为：4 6 9 11 为小月，天数为：30*/
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            /**月份为：2 时，闰年29，否则28*/
            case 2:
                if (isLeapYear) {
                    return 29;
                } else {
                    return 28;
                }
            // Any month outside 1..12, such as 0 or 13, falls through to 30 days.
            default:
                return 30;

        }
    }

}
