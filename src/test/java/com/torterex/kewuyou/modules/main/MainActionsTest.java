/*
 * Checks two actions of MainActivity after loggedInMain: picking the other shop on
 * SwitchShopActivity, reached from the More tab, and scanning a coupon code from the toolbar. scan
 * grants the camera permission, taps the scan item, confirms ScanActivity was started and hands
 * back a result carrying the code, so each test chooses the code without a camera. One code opens
 * VerificationCouponActivity with the code as coupon_code; the other is refused with the server's
 * toast and no new screen.
 */
package com.torterex.kewuyou.modules.main;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.coupon.ui.VerificationCouponActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.main.ui.ScanActivity;
import com.torterex.kewuyou.modules.main.ui.SwitchShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kwyserver.ShopServer;

/** The main screen's own actions: switching shop (More) and scanning a coupon code (toolbar). */
@RunWith(RobolectricTestRunner.class)
public class MainActionsTest {

    @Test
    public void switchesToTheOtherShop() {
        MainActivity main = loggedInMain();
        SwitchShopActivity switchShop = openFromMore(main, "切换门店", SwitchShopActivity.class);
        clickText(switchShop, "可味小馆(福田店)");
        // Picking a shop finishes the switch screen once the change is made.
        waitFor(switchShop::isFinishing);
        // The switch is stored on the server as the current_shop of account 13800000000; 2 is the
        // id of the 福田店 shop.
        assertEquals("2", ShopServer.store().account("13800000000").current_shop);
        // settle lets the main screen refresh from the switch before its texts are read.
        settle();
        assertTrue(texts(main).contains("可味小馆(福田店)"));
        // The title follows the selected tab, so 首页 is selected before checking that it shows the
        // new shop's name.
        clickText(main, "首页");
        assertEquals("可味小馆(福田店)", main.getTitle().toString());
    }

    @Test
    public void scannedCouponCodeOpensItsVerification() {
        MainActivity main = scan("880000000002");
        VerificationCouponActivity verification = waitForNext(VerificationCouponActivity.class);
        assertEquals("880000000002", verification.getIntent().getStringExtra("coupon_code"));
    }

    @Test
    public void usedCouponCodeIsRefused() {
        scan("880000000001");
        waitFor(() -> "该券已使用".equals(ShadowToast.getTextOfLatestToast()));
        // settle lets anything still pending run, so a null next activity means the refused code
        // started no screen.
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the toolbar's scan; the camera screen answers with the code. */
    private static MainActivity scan(String code) {
        MainActivity main = loggedInMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(main).clickMenuItem(R.id.action_scan);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), camera.getComponent().getClassName());
        // Passing the intent main started lets Robolectric find the request it belongs to and
        // deliver the code as that request's result.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(ScanActivity.EXTRA_RESULT, code));
        return main;
    }
}
