/*
 * Logs in with a seeded account that has no shop, lands on ShopRegActivity and fills its form as a
 * user would: a typed name and address, an industry picked on IndustryListActivity, the area
 * picker's default choice and a pay QR code returned from ScanActivity. The test hands each child
 * screen's result back to the form itself with receiveResult. After commit it reads the new shop
 * straight from the ShopServer store, checks every field, and confirms that the success dialog
 * closes the form.
 */
package com.torterex.kewuyou.modules.loginAndReg;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.freshStart;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.loginAndReg.ui.IndustryListActivity;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.loginAndReg.ui.ShopRegActivity;
import com.torterex.kewuyou.modules.main.ui.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kwyserver.ShopServer;
import kwyserver.Store;

/** Registering a shop for an account that has none, reached by logging in with it. */
@RunWith(RobolectricTestRunner.class)
public class ShopRegTest {

    /** The seeded account without a shop. */
    private static final String SHOPLESS = "13900000000";

    @Before
    public void setUp() {
        freshStart();
        // Granted up front so tapping the QR field starts the camera screen rather than asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void registersAShopForTheShoplessAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(SHOPLESS);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Because this account has no shop, login leads to shop registration instead of the main
        // screen.
        ShopRegActivity shopReg = waitForNext(ShopRegActivity.class);

        ((EditText) shopReg.findViewById(R.id.eet_shop_name)).setText("新开小店");

        // industry: picked from the list screen, which answers the form
        shopReg.findViewById(R.id.eet_shop_industry).performClick();
        IndustryListActivity industries = next(IndustryListActivity.class);
        clickText(industries, "零售便利");
        // Tapping an industry finishes the list with a result; 零售便利 is later expected to be stored
        // as industry_id 2.
        assertTrue(industries.isFinishing());
        // The list's own intent is passed as the request so Robolectric can match it to the
        // request the form made.
        shadowOf(shopReg).receiveResult(industries.getIntent(), shadowOf(industries).getResultCode(),
                shadowOf(industries).getResultIntent());

        // area: the picker's first province, city and district
        settle();
        shopReg.findViewById(R.id.eet_shop_area).performClick();
        settle();
        // The picker is a support DialogFragment added under ShopRegActivity's simple name as its
        // tag; it is looked up only after settle because showing it commits a fragment transaction
        // that runs later.
        DialogFragment picker = (DialogFragment) shopReg.getSupportFragmentManager()
                .findFragmentByTag(ShopRegActivity.class.getSimpleName());
        assertNotNull("no area picker", picker);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("广东省 深圳市 南山区", ((EditText) shopReg.findViewById(R.id.eet_shop_area)).getText().toString());

        ((EditText) shopReg.findViewById(R.id.eet_shop_address)).setText("学府路1号");

        // pay QR: the camera screen answers with the scanned code
        shopReg.findViewById(R.id.eet_bind_qrcode).performClick();
        // Only the started intent is checked; ScanActivity itself is never run here.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // RESULT_OK with the text under EXTRA_RESULT is what the form takes as the scanned code,
        // later stored as pay_qr.
        shadowOf(shopReg).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(ScanActivity.EXTRA_RESULT, "https://pay.example/qr/new"));

        shopReg.findViewById(R.id.btn_commit).performClick();
        // The commit reaches the server asynchronously, so the test waits until the store reports
        // a current shop for this account.
        waitFor(() -> ShopServer.store().currentShop(ShopServer.store().account(SHOPLESS)) != null);
        Store.Shop shop = ShopServer.store().currentShop(ShopServer.store().account(SHOPLESS));
        assertEquals("新开小店", shop.name);
        // The industry is stored by id, and the area text is stored split into prov, city and
        // dist.
        assertEquals("2", shop.industry_id);
        assertEquals("广东省", shop.prov);
        assertEquals("深圳市", shop.city);
        assertEquals("南山区", shop.dist);
        assertEquals("学府路1号", shop.address);
        assertEquals("https://pay.example/qr/new", shop.pay_qr);

        // The success dialog comes after the server's reply, so it is waited for separately.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("门店注册成功", done.getContentView().getText().toString());
        done.getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the success dialog finishes the registration form.
        assertTrue(shopReg.isFinishing());
    }
}
