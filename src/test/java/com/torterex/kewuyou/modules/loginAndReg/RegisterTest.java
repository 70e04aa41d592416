/*
 * Exercises the registration screen opened from the login screen's two links, against the
 * in-process ShopServer whose store is read directly to see what reached it. fillAndCommit holds
 * the shared SMS sequence: request a code, wait until the server has recorded it, pause for the
 * reply, then type that code and commit. pressOk waits for the confirming MaterialDialog, checks
 * its text and accepts it. Each test runs after freshStart in setUp.
 */
package com.torterex.kewuyou.modules.loginAndReg;

import static com.torterex.kewuyou.AppTestSupport.PHONE;
import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.freshStart;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.loginAndReg.ui.RegisterActivity;
import com.torterex.kewuyou.modules.loginAndReg.ui.ShopRegActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kwyserver.ShopServer;

/** Registering a new account and resetting a forgotten password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The number the tests register; registersTheNumberTheCodeWasSentTo changes the phone field to
     * 13700000002, which differs only in the last digit, after the code was sent.
     */
    private static final String NEW_PHONE = "13700000001";

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void registersAndLogsInToShopRegistration() {
        // The login screen is kept so the test can log in from it after the registration dialog is
        // dismissed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickText(login, "注册账号");
        // The same phone is used at the code request and at commit, so the account NEW_PHONE with
        // password 654321 is expected.
        fillAndCommit(next(RegisterActivity.class), NEW_PHONE, "654321");
        // Registration is asynchronous; the test waits until the store holds the account, then
        // compares its stored password as plain text.
        waitFor(() -> ShopServer.store().account(NEW_PHONE) != null);
        assertEquals("654321", ShopServer.store().account(NEW_PHONE).password);
        // The success dialog has to be dismissed before the login screen is used again.
        pressOk("注册成功");

        logIn(login, NEW_PHONE, "654321");
        // A freshly registered account has no shop, so the login leads to shop registration, which
        // receives the phone in EXTRA_TEL.
        ShopRegActivity shopReg = waitForNext(ShopRegActivity.class);
        assertEquals(NEW_PHONE, shopReg.getIntent().getStringExtra(ShopRegActivity.EXTRA_TEL));
    }

    @Test
    public void resetsPasswordAndLogsInWithTheNewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickText(login, "忘记密码");
        fillAndCommit(next(RegisterActivity.class), PHONE, "abc999");
        // PHONE already exists, so the wait is on its stored password changing to abc999, not on
        // the account appearing.
        waitFor(() -> "abc999".equals(ShopServer.store().account(PHONE).password));
        pressOk("设置成功");
        // Accepting the reset dialog finishes the login screen that opened the flow, which is why
        // a new login screen is built below.
        assertTrue(login.isFinishing());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(again, PHONE, "abc999");
        waitForNext(MainActivity.class);
        assertEquals(PHONE, AccountUtils.getInstance().getAccount().getLoginName());
    }

    /** The code stands for the number it was sent to: a phone typed after it is not registered. */
    @Test
    public void registersTheNumberTheCodeWasSentTo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        clickText(login, "注册账号");
        // The code is requested for NEW_PHONE and the field then reads 13700000002 at commit; the
        // server still creates NEW_PHONE and nothing for the second number.
        fillAndCommit(next(RegisterActivity.class), NEW_PHONE, "13700000002", "654321");
        waitFor(() -> ShopServer.store().account(NEW_PHONE) != null);
        assertNull(ShopServer.store().account("13700000002"));
    }

    /**
     * The usual case, where the phone field is not changed between asking for the code and
     * committing.
     */
    private static void fillAndCommit(RegisterActivity register, String phone, String password) {
        fillAndCommit(register, phone, phone, password);
    }

    /**
     * Types the phone, asks for the SMS code, types the code the server sent, the phone shown at
     * commit and the password, commits.
     */
    private static void fillAndCommit(RegisterActivity register, String phone, String phoneAtCommit, String password) {
        ((EditText) register.findViewById(R.id.edt_phone)).setText(phone);
        // The phone must be typed before this click, since the code is requested for whatever the
        // field holds.
        register.findViewById(R.id.btn_get_code).performClick();
        // lastSmsCode reads the code the server generated for this phone, so no real message is
        // needed.
        waitFor(() -> ShopServer.lastSmsCode(phone) != null);
        // the reply (the code's MD5, which the screen compares) is on its way back
        long until = System.currentTimeMillis() + 1000;
        // The deadline is fixed before the lambda, so the pause is one second of wall-clock time
        // from here, however often waitFor polls.
        waitFor(() -> System.currentTimeMillis() > until);
        ((EditText) register.findViewById(R.id.edt_code)).setText(ShopServer.lastSmsCode(phone));
        ((EditText) register.findViewById(R.id.edt_phone)).setText(phoneAtCommit);
        ((EditText) register.findViewById(R.id.edt_pwd)).setText(password);
        // Commit happens after the phone field has been overwritten with phoneAtCommit, which is
        // what lets a test change the number after the code was sent.
        register.findViewById(R.id.btn_commit).performClick();
    }

    private static void pressOk(String message) {
        // The dialog appears only after the server's reply, so the wait needs both a
        // MaterialDialog and that it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The content text is compared exactly, so any change to the success wording fails the
        // test.
        assertEquals(message, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // settle lets the dismissal and whatever the button starts run before the caller
        // continues.
        settle();
    }

    /**
     * Works on a screen that already exists, so the caller can reuse the login screen kept from
     * before registration.
     */
    private static void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }
}
