/*
 * Covers the member-level screens reached from the More tab: adding a level, editing one through
 * FieldEditActivity, deleting one by long press, and refusals for an empty name and an
 * out-of-range discount. Each check reads both what the list shows and, through levelNames, what
 * the server's store holds, in store order. edit carries the round trip the update screen relies
 * on: tap a row, type in the field editor, press complete and pass the editor's result back. The
 * shop starts with 普通会员 at 9.5 and 金卡会员 at 8.8, as the expected lists show.
 */
package com.torterex.kewuyou.modules.memberLevel;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.step;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.FieldEditActivity;
import com.torterex.kewuyou.modules.memberLevel.ui.AddLevelActivity;
import com.torterex.kewuyou.modules.memberLevel.ui.MemberLevelListActivity;
import com.torterex.kewuyou.modules.memberLevel.ui.UpdateLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MemberLevelTest {

    private static MemberLevelListActivity openLevels() {
        MemberLevelListActivity levels = openFromMore(loggedInMain(), "会员等级", MemberLevelListActivity.class);
        // Waiting for 金卡会员 makes sure the list has loaded before a test taps or long-presses a
        // row.
        waitFor(() -> texts(levels).contains("金卡会员"));
        return levels;
    }

    /**
     * Formats each stored level as name and discount, such as 金卡会员 8.8, while holding the store's
     * monitor; assertions compare the list's string form.
     */
    private static List<String> levelNames() {
        Store store = ShopServer.store();
        synchronized (store) {
            List<String> names = new ArrayList<>();
            for (Store.Level level : store.levels) {
                names.add(level.vip_name + " " + level.vip_discount);
            }
            return names;
        }
    }

    /** Edits one row of UpdateLevelActivity through FieldEdit. */
    private static void edit(UpdateLevelActivity update, int row, String value) {
        update.findViewById(row).performClick();
        // next returns the field editor the row tap started.
        FieldEditActivity edit = next(FieldEditActivity.class);
        ((EditText) edit.findViewById(R.id.editText)).setText(value);
        shadowOf(edit).clickMenuItem(R.id.complete);
        // The editor's result is passed back with its own intent so the update screen receives it
        // as the answer to its request.
        shadowOf(update).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // settle lets the update screen act on the new value, including any save it sends, before
        // the caller continues.
        settle();
    }

    @Test
    public void addsEditsAndDeletesALevel() {
        MemberLevelListActivity levels = openLevels();

        settle();
        shadowOf(levels).clickMenuItem(R.id.add);
        AddLevelActivity add = next(AddLevelActivity.class);
        ((EditText) add.findViewById(R.id.eet_name)).setText("钻石会员");
        ((EditText) add.findViewById(R.id.eet_discount)).setText("7.5");
        // Saving sends the level to the server; the add screen finishes once the save is accepted.
        add.findViewById(R.id.btn_save).performClick();
        waitFor(add::isFinishing);
        // The list shows each discount with a 折 suffix, so 7.5 appears as 7.5折.
        waitFor(() -> texts(levels).contains("钻石会员") && texts(levels).contains("7.5折"));

        clickText(levels, "钻石会员");
        UpdateLevelActivity update = next(UpdateLevelActivity.class);
        // Changing the discount of the new level to 7.0 is expected to show in the list behind the
        // update screen.
        edit(update, R.id.rl_discount, "7.0");
        waitFor(() -> texts(levels).contains("7.0折"));

        longPressText(levels, "普通会员");
        // A long press on a row opens a MaterialDialog, and its positive button confirms the
        // deletion.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> !texts(levels).contains("普通会员"));

        // After deleting 普通会员 and editing the new level, the store holds 金卡会员 first and 钻石会员 with
        // its edited 7.0.
        assertEquals("[金卡会员 8.8, 钻石会员 7.0]", levelNames().toString());
    }

    @Test
    public void refusesAnEmptyName() {
        MemberLevelListActivity levels = openLevels();
        settle();
        shadowOf(levels).clickMenuItem(R.id.add);
        AddLevelActivity add = next(AddLevelActivity.class);
        ((EditText) add.findViewById(R.id.eet_name)).setText("  ");
        ((EditText) add.findViewById(R.id.eet_discount)).setText("9");
        // A name of two spaces counts as empty: the screen refuses it with a field error and stays
        // open.
        add.findViewById(R.id.btn_save).performClick();
        settle();
        assertFalse(add.isFinishing());
        assertNotNull(((EditText) add.findViewById(R.id.eet_name)).getError());

        // renaming an existing level to nothing is refused by the server
        clickText(levels, "金卡会员");
        UpdateLevelActivity update = next(UpdateLevelActivity.class);
        // Unlike the add screen, the update screen passes an empty name on, and the refusal comes
        // back from the server as a toast.
        edit(update, R.id.rl_name, "");
        waitFor(() -> "请输入等级名称".equals(ShadowToast.getTextOfLatestToast()));
        // The refused rename leaves both stored levels unchanged.
        assertEquals("[普通会员 9.5, 金卡会员 8.8]", levelNames().toString());
    }

    @Test
    public void aRefusedDiscountDoesNotSpoilTheNextSave() {
        MemberLevelListActivity levels = openLevels();
        clickText(levels, "金卡会员");
        UpdateLevelActivity update = next(UpdateLevelActivity.class);
        // 12 lies outside 0 to 10, so the server refuses it with a toast.
        edit(update, R.id.rl_discount, "12");
        waitFor(() -> "折扣应在0到10之间".equals(ShadowToast.getTextOfLatestToast()));
        // The toast count lets the next wait end on either outcome, the rename reaching the store
        // or a new toast.
        int toasts = ShadowToast.shownToastCount();

        // the next save (a new name) sends the level's own discount, not the refused one
        edit(update, R.id.rl_name, "钻石会员");
        waitFor(() -> levelNames().toString().contains("钻石会员") || ShadowToast.shownToastCount() > toasts);
        assertEquals("[普通会员 9.5, 钻石会员 8.8]", levelNames().toString());
        assertEquals("钻石会员", ((TextView) update.findViewById(R.id.name)).getText().toString());
        // The update screen shows the stored 8.8 again rather than the refused 12.
        assertEquals("8.8", ((TextView) update.findViewById(R.id.discount)).getText().toString());
        waitFor(() -> texts(levels).contains("钻石会员"));
    }

    private static void longPressText(MemberLevelListActivity levels, String text) {
        // A one-element array lets the lambda hand back the view it found, since a captured local
        // must be effectively final.
        final View[] found = new View[1];
        waitFor(() -> (found[0] = findText(levels.getWindow().getDecorView(), text)) != null);
        View view = found[0];
        // Climbs to the nearest long-clickable ancestor and stops at the top of the view tree if
        // there is none.
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        // step lets the long press's dialog be shown before the caller reads the latest dialog.
        step();
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals text; contentEquals
     * works on any CharSequence, including styled text.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = findText(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
