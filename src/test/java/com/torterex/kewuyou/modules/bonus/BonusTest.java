/*
 * Drives the bonus centre end to end on Robolectric against the in-process ShopServer store: the
 * test activates the centre, adds one rule through each add row, and deletes the get rule by a
 * simulated swipe. addRule carries a rule through the add, kind and edit screens and returns the
 * centre shown after the commit, which later steps must use in place of the old one. No finger
 * gesture is replayed, so swipeFirstRow reaches the list's touch callback by reflection and calls
 * it directly. Each step is checked both on screen and in the server's store.
 */
package com.torterex.kewuyou.modules.bonus;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.bonus.view.AddBonusRuleActivity;
import com.torterex.kewuyou.modules.bonus.view.BonusActivity;
import com.torterex.kewuyou.modules.bonus.view.BonusEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import kwyserver.ShopServer;

/** The More grid's 红包中心: switch it on, add a get rule and a use rule, delete one by a swipe. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    /** From the centre: add a rule of the kind named, with its two amounts; returns the centre shown after. */
    private static BonusActivity addRule(BonusActivity bonus, int addRow, String kind, String p1, String p2) {
        // addRow picks which kind of rule is added: the release row for the get rule, the use row
        // for the use rule.
        bonus.findViewById(addRow).performClick();
        AddBonusRuleActivity add = next(AddBonusRuleActivity.class);
        clickText(add, kind);
        BonusEditActivity edit = next(BonusEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_param1)).setText(p1);
        ((EditText) edit.findViewById(R.id.et_param2)).setText(p2);
        // The rule is committed through the menu item, not a button. p1 and p2 become the two
        // amounts in the rule's text; for example, 100 and 5 give 消费满100元送5元红包.
        shadowOf(edit).clickMenuItem(R.id.menu_bonus_rule_commit);
        // A centre is shown again after the commit, and callers keep this returned instance for
        // every later text check.
        return waitForNext(BonusActivity.class);
    }

    /** What the swipe helper does when a finger swipes the list's first row out. */
    private static void swipeFirstRow(RecyclerView list) throws Exception {
        // The swipe handler is reached through RecyclerView's private decoration list, because an
        // item touch helper is attached to the list as an item decoration.
        Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
        decorations.setAccessible(true);
        List<?> all = (List<?>) decorations.get(list);
        ItemTouchCallback callback = null;
        // Every field of every decoration and its superclasses is scanned, and the last
        // ItemTouchCallback found wins. If none is found, callback stays null and the call below
        // throws, which fails the test.
        for (Object decoration : all) {
            for (Class<?> c = decoration.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    f.setAccessible(true);
                    if (f.get(decoration) instanceof ItemTouchCallback) {
                        callback = (ItemTouchCallback) f.get(decoration);
                    }
                }
            }
        }
        // The row at adapter position 0 is swiped with direction value 4, and settle lets the
        // delete dialog appear before the test presses its positive button.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), 4);
        settle();
    }

    @Test
    public void switchesOnAddsRulesAndDeletesOneBySwipe() throws Exception {
        BonusActivity bonus = openFromMore(loggedInMain(), "红包中心", BonusActivity.class);
        waitFor(() -> bonus.findViewById(R.id.btn_activate).isShown());
        bonus.findViewById(R.id.btn_activate).performClick();
        // Activation counts as done once the server store lists shop "1" among its bonus shops;
        // the add row is then awaited separately.
        waitFor(() -> ShopServer.store().bonus_shops.contains("1"));
        waitFor(() -> bonus.findViewById(R.id.rl_add_release_rules).isShown());

        BonusActivity afterGet = addRule(bonus, R.id.rl_add_release_rules, "消费送红包", "100", "5");
        waitFor(() -> texts(afterGet).contains("消费满100元送5元红包"));
        BonusActivity afterUse = addRule(afterGet, R.id.rl_add_use_rules, "红包抵扣", "50", "3");
        waitFor(() -> texts(afterUse).contains("订单满50元最多抵扣3元") && texts(afterUse).contains("消费满100元送5元红包"));
        // Both rules land in one store list, so two entries show that neither add replaced the
        // other.
        assertEquals(2, ShopServer.store().bonus_rules.size());

        // Deleting takes the swipe and then the dialog's positive button. Afterwards the store
        // holds only the use rule, and the get rule's text leaves the centre.
        swipeFirstRow((RecyclerView) afterUse.findViewById(R.id.rv_bonus_get_rules));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> ShopServer.store().bonus_rules.size() == 1);
        assertEquals("use", ShopServer.store().bonus_rules.get(0).type);
        waitFor(() -> !texts(afterUse).contains("消费满100元送5元红包"));
    }
}
