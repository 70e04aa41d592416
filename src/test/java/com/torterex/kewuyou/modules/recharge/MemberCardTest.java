/*
 * Runs two end-to-end member-card flows against the shop server's seeded store. The first opens
 * the card list from More and adds a card through its editor. It then deletes a seeded card from
 * the long-press dialog and checks the cards left in the store. Last, it opens the recharge
 * records and follows one record into its order detail. The second starts from a customer's
 * conversation, opens an unpaid recharge and confirms a cash payment, then checks the customer's
 * balance, the order's pay method and both result dialogs.
 */
package com.torterex.kewuyou.modules.recharge;

import static com.torterex.kewuyou.AppTestSupport.clickable;
import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.step;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.message.ui.CustomerMessageListActivity;
import com.torterex.kewuyou.modules.order.ui.CFOrderDetailActivity;
import com.torterex.kewuyou.modules.recharge.ui.AddMemberCardActivity;
import com.torterex.kewuyou.modules.recharge.ui.MemberCardListActivity;
import com.torterex.kewuyou.modules.recharge.ui.RechargeDetailActivity;
import com.torterex.kewuyou.modules.recharge.ui.RechargeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {

    @Test
    public void addsAndDeletesCardsAndShowsRecharges() {
        MemberCardListActivity cards = openFromMore(loggedInMain(), "会员充值", MemberCardListActivity.class);
        // Waiting for both texts ensures the seeded list has loaded; "实际得600元" belongs to the 500
        // card that survives the delete, not to the 100 card.
        waitFor(() -> texts(cards).contains("充100元") && texts(cards).contains("实际得600元"));

        // The options-menu item starts the editor, and next returns that started activity.
        shadowOf(cards).clickMenuItem(R.id.add_member_card);
        AddMemberCardActivity add = next(AddMemberCardActivity.class);
        ((EditText) add.findViewById(R.id.eet_price)).setText("300");
        ((EditText) add.findViewById(R.id.eet_original_price)).setText("330");
        add.findViewById(R.id.btn_save).performClick();
        // The list only shows the new card after the editor finishes and the list refreshes, so
        // both waits are needed in this order.
        waitFor(add::isFinishing);
        waitFor(() -> texts(cards).contains("充300元") && texts(cards).contains("实际得330元"));

        // A long press on the 100 card's row opens a dialog whose "删除会员卡" entry removes that card.
        clickable(find(cards.getWindow().getDecorView(), "充100元")).performLongClick();
        // A one-element array lets the lambda hand back the view it found, because a lambda may
        // only capture effectively final locals.
        View[] item = new View[1];
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The assignment inside the condition keeps the found entry, so the click below reuses
            // it without searching again.
            return dialog != null && (item[0] = find(dialog.getWindow().getDecorView(), "删除会员卡")) != null;
        });
        clickable(item[0]).performClick();
        waitFor(() -> !texts(cards).contains("充100元"));

        Store store = ShopServer.store();
        // The cards are read while holding the store's monitor, the same lock the other tests
        // take, so the list is not walked while code holding that lock changes it.
        synchronized (store) {
            List<String> left = new ArrayList<>();
            for (Store.MemberCard card : store.member_cards) {
                left.add(card.price + "/" + card.original_price);
            }
            // The seeded 500/600 card stays first, the new 300/330 card is appended after it, and
            // the deleted 100 card is gone.
            assertEquals("[500/600, 300/330]", left.toString());
        }

        // the recharge records, and one recharge's order
        shadowOf(cards).clickMenuItem(R.id.recharge_record);
        RechargeRecordActivity records = next(RechargeRecordActivity.class);
        waitFor(() -> texts(records).contains("陈先生") && texts(records).contains("+200.00"));
        // The balance line is checked only after the wait above has shown the records.
        assertTrue(texts(records).contains("卡内余额 182.00"));
        clickText(records, "陈先生");
        // step lets the detail screen load its order before the wait looks for order number K1006.
        CFOrderDetailActivity order = waitForNext(CFOrderDetailActivity.class);
        step();
        waitFor(() -> texts(order).toString().contains("K1006"));
    }

    /** 林小姐's conversation → her 会员充值 message → the unpaid recharge K1009; 确认收款 credits the 100 card's 110. */
    @Test
    public void takesARechargePaymentFromItsMessage() {
        MainActivity main = loggedInMain();
        clickText(main, "消息");
        clickText(main, "林小姐");
        CustomerMessageListActivity chat = waitForNext(CustomerMessageListActivity.class);
        clickText(chat, "会员充值");
        RechargeDetailActivity detail = waitForNext(RechargeDetailActivity.class);
        // A single containsAll check covers the order number, the paid amount 100.00, the card
        // credit +110.00 and both unpaid states.
        waitFor(() -> texts(detail).containsAll(Arrays.asList("K1009", "100.00", "+110.00", "未支付", "等待收款")));

        clickText(detail, "确认收款");
        // Confirming first shows a MaterialDialog, and its positive button sends the payment.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Store store = ShopServer.store();
        // Customer "2" is the customer in this conversation; their balance becomes the card's
        // 110.00 credit, not the 100.00 paid.
        waitFor(() -> "110.00".equals(store.customer("2").amount));
        assertEquals("现金支付", store.orders.stream().filter(o -> "K1009".equals(o.no)).findFirst().get().pay_method);
        // A second dialog reports the amount collected, and it must be dismissed before the detail
        // screen shows the new state.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "收款成功：￥100.00".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> texts(detail).contains("充值成功") && texts(detail).contains("现金支付"));
        // the conversation's recharge row keeps its amount
        assertTrue(texts(chat).contains("￥100.00"));
    }
}
