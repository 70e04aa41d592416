/*
 * Turns times into display strings using the deprecated Date getters in the device's default time
 * zone. formatTimestamp takes a time in seconds as text, while parseTimestamp returns epoch
 * milliseconds as text. displayTime parses a "yyyy-MM-dd HH:mm:ss" string and writes a label
 * relative to today: today gives a period of the day plus a 12-hour time, yesterday gives 昨天 plus
 * the time, a day in the current week gives its weekday name, other days this year give month and
 * day, and other years give the full date. The TextView's tag remembers the last string shown so
 * repeated calls with the same text do no work. The public static dateTimeFormat keeps parse
 * state, so it must be used from one thread at a time.
 */
package com.torterex.kewuyou.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Pads one-character values only, e.g. 7 becomes "07" and 12 stays "12".
     */
    public static String padTwoDigits(int num) {
        String string = String.valueOf(num);
        if (string.length() == 1) {
            string = "0" + string;
        }

        return string;
    }

    /**
     * Null, empty or the literal text "null" give ""; a non-numeric timestamp makes Long.valueOf
     * throw NumberFormatException.
     */
    public static String formatTimestamp(String timestamp, String format) {
        String result = "";

        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return result;
        }

        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        // Appending "000" turns seconds into milliseconds as text, e.g. "1" becomes 1000 ms.
        Long timeMills = Long.valueOf(timestamp + "000");
        Date date = new Date(timeMills);
        result = dateFormat.format(date);
        return result;
    }

    /**
     * Hours 0 to 11 are 早上, 12 is 中午, 13 to 18 are 下午 and 19 onward is 晚上; getHours never returns
     * 24.
     */
    private static String getPeriodOfDay(Date date) {
        String period = "";
        int hour = date.getHours();
        if (hour >= 0 && hour <= 11) {
            period = "早上";
        } else if (hour == 12) {
            period = "中午";
        } else if (hour >= 13 && hour <= 18) {
            period = "下午";
        } else if (hour >= 19 && hour <= 24) {
            period = "晚上";
        }

        return period;
    }

    /**
     * The offset in hours, fractional allowed, shifts the current time before it is compared to
     * the parsed date. Empty text returns before the view is made visible, leaving any earlier
     * text in place.
     */
    public static void displayTime(String dateText, TextView textView, double timezoneOffsetHour) {
        if (TextUtils.isEmpty(dateText)) {
            return;
        }

        textView.setVisibility(View.VISIBLE);
        // Recycled rows that already show this dateText skip the parsing and formatting below.
        if (textView.getTag() == null || !textView.getTag().toString().equals(dateText)) {
            try {
                Date date = dateTimeFormat.parse(dateText);
                SimpleDateFormat timeHHmmFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date twelveHourDate = timeHHmmFormat.parse(dateText);
                String period = getPeriodOfDay(date);


                // Both dates are cut back to midnight so that dividing their gap by a day's
                // milliseconds counts calendar days, e.g. a time from last evening gives 1.
                Date today = dateTimeFormat.parse(dateText);
                today.setHours(0);
                today.setMinutes(0);
                today.setSeconds(0);

                Date newDate = new Date((long) (System.currentTimeMillis() + timezoneOffsetHour * 60 * 60 * 1000));
                newDate.setHours(0);
                newDate.setMinutes(0);
                newDate.setSeconds(0);

                int diff = (int) ((newDate.getTime() - today.getTime()) / (1000 * 60 * 60 * 24));

                // The year check comes first, so relative labels appear only for dates in the same
                // calendar year as the shifted now.
                if (date.getYear() == newDate.getYear()) {
                    switch (diff) {
                        case 0:
                            // Hour 12 is written directly because 12 mod 12 would give 0.
                            String hour = date.getHours() == 12 ? "12" : String.valueOf(twelveHourDate.getHours() % 12);
                            textView.setText(period + " " + hour + ":" + padTwoDigits(twelveHourDate.getMinutes()));
                            break;
                        case 1:
                            // The hour is not padded here, e.g. 昨天 9:05.
                            textView.setText("昨天 " + date.getHours() + ":" + padTwoDigits(date.getMinutes()));
                            break;
                        default:
                            // getDay counts Sunday as 0, and the week is taken to start on Monday:
                            // on a Sunday any gap up to 6 shows a weekday, and on another day only
                            // gaps below its index do, e.g. on Thursday (4) gaps 2 and 3 give a
                            // weekday name while 4, the previous Sunday, gives month and day.
                            if (newDate.getDay() == 0 && diff <= 6 || newDate.getDay() != 0 && diff < newDate.getDay()) {
                                textView.setText(getWeekdayName(date.getDay()) + " " + date.getHours() + ":" + padTwoDigits(date.getMinutes()));
                            } else {
                                textView.setText(padTwoDigits(date.getMonth() + 1) + "-" + padTwoDigits(date.getDate()) + " " + padTwoDigits(date.getHours()) + ":" + padTwoDigits(date.getMinutes()));
                            }
                            break;
                    }
                } else {
                    // getYear() 返回的是距1900年的年数
                    textView.setText((date.getYear() + 1900) + "-" + padTwoDigits(date.getMonth() + 1) + "-" + padTwoDigits(date.getDate()));
                }

                // The tag is set only after a successful format, so the next call with the same
                // text is skipped.
                textView.setTag(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
                // On a parse failure the raw text is shown and the tag cleared, so the next call
                // parses again.
                textView.setText(dateText);
                textView.setTag(null);
            }
        }

    }

    /**
     * 0 is Sunday through 6 Saturday; any other value gives "".
     */
    private static String getWeekdayName(int dayOfWeek) {
        String name = "";
        switch (dayOfWeek) {
            case 0:
                name = "星期天";
                break;
            case 1:
                name = "星期一";
                break;
            case 2:
                name = "星期二";
                break;
            case 3:
                name = "星期三";
                break;
            case 4:
                name = "星期四";
                break;
            case 5:
                name = "星期五";
                break;
            case 6:
                name = "星期六";
                break;
            default:
                break;
        }

        return name;
    }

    /**
     * Returns milliseconds, not the seconds formatTimestamp expects, and returns "" on any
     * failure, including null input or a bad pattern.
     */
    public static String parseTimestamp(String dateStr, String format) {
        String timestamp = "";
        try {
            timestamp = String.valueOf(new SimpleDateFormat(format).parse(dateStr).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timestamp;
    }
}
