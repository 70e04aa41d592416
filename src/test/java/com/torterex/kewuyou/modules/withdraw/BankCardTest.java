/*
 * Covers adding a bank card with an SMS code and unbinding it, and refusing a wrong code, against
 * ShopServer. filledForm reaches the add form from the card list, fills it, picks the bank through
 * the bank list and requests a code; confirm then taps until the code's answer has reached the
 * form. Card counts are read from the store under its lock, starting from the single seeded card.
 */
package com.torterex.kewuyou.modules.withdraw;

import static com.torterex.kewuyou.AppTestSupport.PHONE;
import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.next;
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
import com.torterex.kewuyou.modules.withdraw.ui.AddBankCardActivity;
import com.torterex.kewuyou.modules.withdraw.ui.BankCardListActivity;
import com.torterex.kewuyou.modules.withdraw.ui.BankListActivity;
import com.torterex.kewuyou.modules.withdraw.ui.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kwyserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Reads the card count while holding the store's lock.
     */
    private static int cards() {
        synchronized (ShopServer.store()) {
            return ShopServer.store().bankcards.size();
        }
    }

    /** From 我的账户 to the card list, then the add form filled in with 工商银行 and an SMS code asked for. */
    private static AddBankCardActivity filledForm(BankCardListActivity list) {
        // Waiting for the seeded card shows the list has loaded before the add menu is used.
        waitFor(() -> texts(list).contains("招商银行"));
        shadowOf(list).clickMenuItem(R.id.add);
        AddBankCardActivity add = next(AddBankCardActivity.class);
        ((EditText) add.findViewById(R.id.eet_name)).setText("张可");
        ((EditText) add.findViewById(R.id.eet_bank_no)).setText("6222000000000002");
        add.findViewById(R.id.eet_bank).performClick();
        BankListActivity banks = next(BankListActivity.class);
        clickText(banks, "工商银行");
        // The bank list's result is replayed with the intent the form started it with.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("工商银行", ((EditText) add.findViewById(R.id.eet_bank)).getText().toString());
        ((EditText) add.findViewById(R.id.eet_bank_reserved_tel)).setText(PHONE);
        add.findViewById(R.id.btn_get_code).performClick();
        // The server keeps the code it sent, so its presence shows the code request got through.
        waitFor(() -> ShopServer.lastSmsCode(PHONE) != null);
        // Lets the form handle the answer to the code request.
        settle();
        return add;
    }

    /** Taps confirm once the SMS code's answer has reached the form (before that it asks for a code). */
    private static void confirm(AddBankCardActivity add) {
        // The tap is repeated until the toast is no longer the ask-for-a-code message, which means
        // the form has received the code's answer.
        waitFor(() -> {
            ShadowToast.reset(); // only this tap's toast counts: a tap before the code came left one
            add.findViewById(R.id.btn_confirm).performClick();
            return !"请先获取验证码".equals(ShadowToast.getTextOfLatestToast());
        });
        // lets ButterKnife take clicks again (it re-enables them from the main looper)
        settle();
    }

    private static BankCardListActivity openCards() {
        MyAccountActivity account = WalletTest.openAccount();
        account.findViewById(R.id.rl_bank_card).performClick();
        return next(BankCardListActivity.class);
    }

    private static void tapInDialog(String text) {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Measuring and laying out the decor at 1080 wide and at most 1920 high gives the dialog's
        // views a size before the text is searched for and tapped.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        View hit = find(decor, text);
        // Climbs to the nearest clickable ancestor of the found text.
        while (!hit.isClickable()) {
            hit = (View) hit.getParent();
        }
        hit.performClick();
    }

    @Test
    public void addACardWithTheSmsCodeThenUnbindIt() {
        BankCardListActivity list = openCards();
        AddBankCardActivity add = filledForm(list);
        ((EditText) add.findViewById(R.id.eet_code)).setText(ShopServer.lastSmsCode(PHONE));
        confirm(add);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(add::isFinishing);
        // The seeded card plus the new one.
        assertEquals(2, cards());
        waitFor(() -> texts(list).contains("**** **** **** 0002"));

        View row = find(list.getWindow().getDecorView(), "**** **** **** 0002");
        // The card row, not its text, takes the long press.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        tapInDialog("解绑该银行卡");
        waitFor(() -> cards() == 1);
        waitFor(() -> !texts(list).contains("**** **** **** 0002"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        AddBankCardActivity add = filledForm(openCards());
        String code = ShopServer.lastSmsCode(PHONE);
        ((EditText) add.findViewById(R.id.eet_code)).setText(code.equals("0000") ? "1111" : "0000");
        confirm(add);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Only the seeded card remains, so the refused code added nothing.
        assertEquals(1, cards());
    }
}
