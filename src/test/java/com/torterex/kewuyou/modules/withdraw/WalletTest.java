/*
 * Exercises the wallet screens against the test server: the account page's balance and notices,
 * withdrawing to the seeded bank card, the over-balance check on the amount field, and recharging.
 * Each test starts from openAccount(), which needs the seeded balance of 1286.50 on screen. Each
 * checks money both on screen and in the server store through wallet(). withdrawForm() chains the
 * form, the withdraw-way list and the hand-back of the chosen card.
 */
package com.torterex.kewuyou.modules.withdraw;

import static com.torterex.kewuyou.AppTestSupport.PHONE;
import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.withdraw.ui.MyAccountActivity;
import com.torterex.kewuyou.modules.withdraw.ui.RechargeActivity;
import com.torterex.kewuyou.modules.withdraw.ui.WithDrawActivity;
import com.torterex.kewuyou.modules.withdraw.ui.WithDrawRecordActivity;
import com.torterex.kewuyou.modules.withdraw.ui.WithDrawWayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kwyserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Logs in and opens 我的账户 from the More grid, waiting for the balance. */
    static MyAccountActivity openAccount() {
        MyAccountActivity account = openFromMore(loggedInMain(), "我的账户", MyAccountActivity.class);
        waitFor(() -> texts(account).contains("1286.50"));
        return account;
    }

    /**
     * Reads the stored wallet string for the test account under the store's lock. The figure
     * therefore comes from the server side, not from the screen.
     */
    static String wallet() {
        synchronized (ShopServer.store()) {
            return ShopServer.store().account(PHONE).wallet;
        }
    }

    /** Opens the withdraw form and picks the seeded card through the withdraw-way list. */
    private static WithDrawActivity withdrawForm(MyAccountActivity account) {
        account.findViewById(R.id.btn_withdraw).performClick();
        WithDrawActivity withdraw = next(WithDrawActivity.class);
        withdraw.findViewById(R.id.tv_select_bank_card).performClick();
        WithDrawWayActivity way = next(WithDrawWayActivity.class);
        clickText(way, "招商银行(0001)");
        // Picking a card must close the list; this is checked before its result intent is read.
        assertTrue(way.isFinishing());
        // Robolectric does not deliver a finished activity's result on its own. The test passes
        // the list's result intent to the form, against the request intent the form started, as if
        // the card had been chosen.
        shadowOf(withdraw).receiveResult(shadowOf(withdraw).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(way).getResultIntent());
        return withdraw;
    }

    @Test
    public void accountShowsTheBalanceAndTheCertificationTip() {
        MyAccountActivity account = openAccount();
        assertTrue(texts(account).toString(), texts(account).contains("可味小馆(福田店)尚未认证，点击去认证"));
        assertTrue(texts(account).contains("每笔提现收取手续费1.00元，1-3个工作日到账"));
    }

    @Test
    public void withdrawToTheCardMovesMoneyAndShowsInTheRecord() {
        MyAccountActivity account = openAccount();
        WithDrawActivity withdraw = withdrawForm(account);
        ((EditText) withdraw.findViewById(R.id.et_sum)).setText("100.50");
        View button = withdraw.findViewById(R.id.btn_withdraw);
        assertTrue(button.isEnabled());
        button.performClick();
        waitFor(withdraw::isFinishing);
        // 1286.50 minus 100.50 leaves 1186.00. Only the withdrawn sum leaves the stored wallet;
        // the fee shown on the account page is not deducted from it.
        assertEquals("1186.00", wallet());
        waitFor(() -> texts(account).contains("1186.00"));

        shadowOf(account).clickMenuItem(R.id.withdraw_record);
        WithDrawRecordActivity record = next(WithDrawRecordActivity.class);
        waitFor(() -> texts(record).contains("100.50"));
        assertTrue(texts(record).contains("处理中"));
        // A second record besides the new 100.50 one must also be listed.
        assertTrue(texts(record).contains("500.00"));
    }

    @Test
    public void anAmountAboveTheBalanceIsRefused() {
        WithDrawActivity withdraw = withdrawForm(openAccount());
        ((EditText) withdraw.findViewById(R.id.et_sum)).setText("1286.51");
        // One cent above the 1286.50 balance disables the button and shows the over-sum tip.
        // Exactly the balance enables it again. Nothing is submitted, so the stored wallet stays
        // unchanged.
        assertFalse(withdraw.findViewById(R.id.btn_withdraw).isEnabled());
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.ll_sum_over_tip).getVisibility());
        ((EditText) withdraw.findViewById(R.id.et_sum)).setText("1286.50");
        assertTrue(withdraw.findViewById(R.id.btn_withdraw).isEnabled());
        assertEquals("1286.50", wallet());
    }

    @Test
    public void rechargeAddsToTheWallet() {
        MyAccountActivity account = openAccount();
        account.findViewById(R.id.btn_recharge).performClick();
        RechargeActivity recharge = next(RechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.et_price)).setText("50");
        recharge.findViewById(R.id.btn_recharge).performClick();
        // The recharge has finished once a MaterialDialog is both the latest dialog and showing.
        // Requiring isShowing skips an earlier dialog still recorded as the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // 1286.50 plus 50 gives 1336.50 in the store, before the dialog is confirmed.
        assertEquals("1336.50", wallet());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog starts a new account screen, which must load the raised balance.
        MyAccountActivity again = next(MyAccountActivity.class);
        waitFor(() -> texts(again).contains("1336.50"));
        settle();
    }
}
