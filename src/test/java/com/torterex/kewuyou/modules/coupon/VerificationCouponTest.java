/*
 * Checks coupon verification from the main screen's scan action through to consumption in the
 * ShopServer store. The scanner itself is not run: the test checks that ScanActivity was started,
 * then hands the main screen a result carrying the scanned code. The verification screen then
 * shows the code. Its confirm button marks the store's record for that code as used and updates
 * the coupon's used count.
 */
package com.torterex.kewuyou.modules.coupon;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.coupon.ui.VerificationCouponActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.main.ui.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kwyserver.ShopServer;
import kwyserver.Store;

/** Verifying a customer's coupon: the main screen's scan, then consuming the scanned coupon. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCouponTest {

    /**
     * Returns the first coupon record with this code, or null if there is none; the test polls it
     * for the used flag.
     */
    private static Store.CouponRecord record(String code) {
        for (Store.CouponRecord rec : ShopServer.store().coupon_records) {
            if (rec.code.equals(code)) {
                return rec;
            }
        }
        return null;
    }

    @Test
    public void scansAndConsumesACustomersCoupon() {
        MainActivity main = loggedInMain();
        // The camera permission is granted before the scan action, and the test then checks that
        // the next started activity is ScanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(main).clickMenuItem(R.id.action_scan);
        settle();
        // the scanner (a camera with a native decoder) is not run: its answer is the code it read
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The result goes to the main screen with the original scan intent, so it arrives as the
        // answer to that request, carrying the code 880000000003.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(ScanActivity.EXTRA_RESULT, "880000000003"));

        VerificationCouponActivity verify = waitForNext(VerificationCouponActivity.class);
        waitFor(() -> texts(verify).contains("券码:880000000003"));
        Button confirm = (Button) verify.findViewById(R.id.btn_confirm);
        assertEquals("确认核销", confirm.getText().toString());
        confirm.performClick();
        // The record's used flag becomes "Y". The button then reads 已核销 and is disabled.
        waitFor(() -> "Y".equals(record("880000000003").used));
        waitFor(() -> "已核销".equals(confirm.getText().toString()) && !confirm.isEnabled());
        // The coupon's used count in the store reads "4" after this one code is consumed.
        assertEquals("4", CouponTest.coupon("赠酸梅汤一杯").used);
    }
}
