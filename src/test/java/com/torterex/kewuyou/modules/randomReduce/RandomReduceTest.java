/*
 * Drives the small-change reduction screen the way a user would, starting from the More grid of a
 * logged-in main screen. It turns the switch on, types a sum and a maximum reduction, and saves.
 * It then checks that the shop record in the shop server's store holds exactly the two strings
 * that were typed.
 */
package com.torterex.kewuyou.modules.randomReduce;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class RandomReduceTest {

    @Test
    public void setsTheSmallChangeReduction() {
        MainActivity main = loggedInMain();
        RandomReduceActivity screen = openFromMore(main, "抹零", RandomReduceActivity.class);
        CompoundButton onOff = (CompoundButton) screen.findViewById(R.id.switchButton);
        // Lets pending work finish before the switch's starting state is read, so the off check
        // sees what the screen loaded.
        settle();
        assertFalse(onOff.isChecked());

        onOff.setChecked(true);
        ((EditText) screen.findViewById(R.id.eet_sum)).setText("100");
        ((EditText) screen.findViewById(R.id.eet_max_reduce)).setText("0.9");
        screen.findViewById(R.id.btn_save).performClick();

        // The save completes outside the click, so the store is only read after the success toast
        // appears; the first shop in the store is the one this screen edits.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.Shop shop = ShopServer.store().shops.get(0);
        // Both values are kept as the typed strings, so "100" and "0.9" compare as text and not as
        // numbers.
        assertEquals("100", shop.discount_price);
        assertEquals("0.9", shop.discount_max);
    }
}
