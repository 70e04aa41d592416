/*
 * Checks MoneyInputFilter on the real amount field, inflated from the withdraw layout. type()
 * inserts one character at a time at the cursor, so the filter judges each keystroke against the
 * text so far, not the whole string at once.
 */
package com.torterex.kewuyou.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.torterex.kewuyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The withdraw amount field keeps money to two decimals, as WithDrawActivity sets it up. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputFilterTest {

    private EditText sum;

    @Before
    public void inflateWithdrawForm() {
        sum = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_withdraw, null).findViewById(R.id.et_sum);
        sum.setFilters(new InputFilter[]{new MoneyInputFilter()});
    }

    private String type(String keys) {
        for (char c : keys.toCharArray()) {
            // Each insert passes through the filter, and a refused character leaves the text
            // unchanged.
            sum.getText().insert(sum.getSelectionEnd(), String.valueOf(c));
        }
        return sum.getText().toString();
    }

    @Test
    public void keepsTwoDecimals() {
        assertEquals("12.34", type("12.345"));
    }

    @Test
    public void refusesLeadingPointSecondPointAndLetters() {
        assertEquals("", type("."));
        // The letter and the second point are dropped while the digits after them still go in,
        // leaving 1.5.
        assertEquals("1.5", type("1.a.5"));
    }
}
