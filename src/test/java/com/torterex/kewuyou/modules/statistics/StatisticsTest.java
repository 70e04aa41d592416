/*
 * Checks the takings totals of the statistics screen for the 7-, 30- and 90-day periods and how
 * the period buttons behave. The first test reads the three totals from the seeded orders and then
 * switches the shop list to 90 days; the second taps another period before the delayed first load
 * answers and checks the 7-day choice stays checked both then and after the load.
 */
package com.torterex.kewuyou.modules.statistics;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void showsTakingsFor7And30And90Days() {
        StatisticsActivity stats = openFromMore(loggedInMain(), "经营统计", StatisticsActivity.class);
        // Seeded takings that were not refunded: 455.00 within 7 days, 473.00 within 30 and 90.
        waitFor(() -> "455.00".equals(text(stats, R.id.total_7_days)));
        // Equal 30- and 90-day totals mean no unrefunded takings fall between 30 and 90 days back.
        assertEquals("473.00", text(stats, R.id.total_30_days));
        assertEquals("473.00", text(stats, R.id.total_90_days));

        // The shop list follows the period: the first shop's 90-day takings.
        stats.findViewById(R.id.button3).performClick();
        settle();
        // The shop list formats amounts with the ￥ sign and one decimal, unlike the two-decimal
        // totals above.
        assertTrue(texts(stats).contains("￥451.0"));
    }

    @Test
    public void keeps7DaysWhenAnotherPeriodIsTappedBeforeTheFirstLoad() {
        StatisticsActivity stats = openFromMore(loggedInMain(), "经营统计", StatisticsActivity.class);
        // 30天 is tapped at once, before the delayed first load has answered.
        stats.findViewById(R.id.button2).performClick();
        // The tap has not moved the checked button while the first load is pending.
        assertEquals(R.id.button1, ((RadioGroup) stats.findViewById(R.id.segment_group)).getCheckedRadioButtonId());

        waitFor(() -> "455.00".equals(text(stats, R.id.total_7_days)));
        // Still on 7 days after the load has answered, so the ignored tap is not applied later.
        assertEquals(R.id.button1, ((RadioGroup) stats.findViewById(R.id.segment_group)).getCheckedRadioButtonId());
    }

    /**
     * Reads a view's text as a plain string for equality checks.
     */
    private static String text(StatisticsActivity stats, int id) {
        return ((TextView) stats.findViewById(id)).getText().toString();
    }
}
