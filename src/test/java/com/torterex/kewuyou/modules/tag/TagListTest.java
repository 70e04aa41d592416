/*
 * Covers the customer-tag screen: creating, renaming and deleting tags and listing a tag's
 * customers, with results checked on screen and in ShopServer's store. Tags are reached by their
 * labels, which read "name (count)"; longPress opens a tag's menu, clickInDialog taps an item of
 * whichever dialog is showing, and typeName supplies a name through the field editor and replays
 * its result. The final checks read the store under its lock.
 */
package com.torterex.kewuyou.modules.tag;

import static com.torterex.kewuyou.AppTestSupport.clickable;
import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.step;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.FieldEditActivity;
import com.torterex.kewuyou.modules.tag.ui.TagListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TagListTest {

    /** Taps the text in the dialog on top, waiting until it shows. */
    private static void clickInDialog(String text) {
        // A one-element array lets the lambda hand the found view out for the click.
        View[] found = new View[1];
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // isShowing skips a dismissed dialog that may still be returned as the latest one.
            return dialog != null && dialog.isShowing()
                    && (found[0] = find(dialog.getWindow().getDecorView(), text)) != null;
        });
        clickable(found[0]).performClick();
        step();
    }

    /**
     * Gathers the text of every TextView in the latest dialog in depth-first order; a dialog must
     * already exist.
     */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Types a name into FieldEdit and hands it back to the screen that asked. */
    private static void typeName(Activity caller, String name) {
        FieldEditActivity edit = next(FieldEditActivity.class);
        ((EditText) edit.findViewById(R.id.editText)).setText(name);
        shadowOf(edit).clickMenuItem(R.id.complete);
        // The editor's result is replayed into the caller, which then saves the name.
        shadowOf(caller).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static void longPress(Activity activity, String text) {
        // Waits for the label first, since the list may still be loading or refreshing.
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        clickable(find(activity.getWindow().getDecorView(), text)).performLongClick();
        step();
    }

    @Test
    public void createsRenamesDeletesAndShowsCustomers() {
        TagListActivity tags = openFromMore(loggedInMain(), "客户标签", TagListActivity.class);
        waitFor(() -> texts(tags).contains("老顾客 (1)") && texts(tags).contains("外卖常客 (1)"));

        // create
        shadowOf(tags).clickMenuItem(R.id.add);
        typeName(tags, "周末客");
        // A new tag starts with no customers.
        waitFor(() -> texts(tags).contains("周末客 (0)"));

        // rename
        longPress(tags, "午餐 (1)");
        clickInDialog("重命名");
        typeName(tags, "午市");
        // Renaming keeps the tag's customer count.
        waitFor(() -> texts(tags).contains("午市 (1)"));

        // delete
        longPress(tags, "外卖常客 (1)");
        clickInDialog("删除");
        // Deleting asks for confirmation before anything is sent.
        clickInDialog("确定");
        waitFor(() -> !texts(tags).contains("外卖常客 (1)"));

        // a tag's customers
        clickable(find(tags.getWindow().getDecorView(), "老顾客 (1)")).performClick();
        waitFor(() -> dialogTexts().contains("陈先生"));

        Store store = ShopServer.store();
        // No thread that synchronizes on the store can change the tag list while these checks read
        // it.
        synchronized (store) {
            List<String> names = new ArrayList<>();
            for (Store.Tag tag : store.tags) {
                names.add(tag.name);
            }
            // The renamed tag keeps its place, the new one is last and the deleted one is gone.
            assertEquals("[老顾客, 午市, 周末客]", names.toString());
            // Deleting the tag also removed its id from the customer it was on.
            assertTrue(store.customer("2").tag_ids.isEmpty());
            assertFalse(texts(tags).contains("午餐 (1)"));
        }
    }
}
