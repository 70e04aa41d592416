/*
 * Exercises the tag edit screen against the shop server's store. Each test opens the seeded tag
 * through openRegularsTag and waits for its member to be listed. It then changes the name, saves
 * through the menu, and reads the result dialog and the store. The first test also takes the
 * member off the tag and confirms the dialog, so the screen finishes with its result. The second
 * gives a name already in use and expects the failure dialog.
 */
package com.torterex.kewuyou.activity;

import static com.torterex.kewuyou.AppTestSupport.clickable;
import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.step;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.model.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TagEditActivityTest {

    /** Lists the seeded tag 老顾客's member, renames the tag and takes the member off it. */
    @Test
    public void listsATagsCustomersAndSavesTheEdit() {
        TagEditActivity edit = openRegularsTag();
        // The name field starts out with the name carried by the Parcelable extra.
        assertEquals("老顾客", ((EditText) edit.findViewById(R.id.et_tag_name)).getText().toString());

        ((EditText) edit.findViewById(R.id.et_tag_name)).setText("常客");
        // a long press shows the members' clear icons; a tap on one takes that member off
        clickable(find(edit.getWindow().getDecorView(), "陈先生")).performLongClick();
        // iv_clear_img is looked up on the whole screen, so this tap hits the first clear icon;
        // with one member, that icon is the member's.
        edit.findViewById(R.id.iv_clear_img).performClick();
        // Runs pending work once, then waits until the member's name is gone from the screen.
        step();
        waitFor(() -> !texts(edit).contains("陈先生"));

        shadowOf(edit).clickMenuItem(R.id.action_ppup_save);
        waitFor(() -> dialogShows("保存成功"));
        // The store is read under its lock. Tag 1 must carry the new name, and customer 1 must be
        // left with only tag 3, so the member's removal reached the server too.
        Store store = ShopServer.store();
        synchronized (store) {
            for (Store.Tag t : store.tags) {
                if (t.id.equals("1")) {
                    assertEquals("常客", t.name);
                }
            }
            assertEquals(Arrays.asList("3"), store.customer("1").tag_ids);
        }

        // Confirming the success dialog closes the screen, which must leave result code 4 for its
        // caller.
        clickable(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")).performClick();
        step();
        assertTrue(edit.isFinishing());
        assertEquals(4, shadowOf(edit).getResultCode());
    }

    /** A name another tag has is refused: the error shows and the tag keeps its name. */
    @Test
    public void refusesATakenName() {
        TagEditActivity edit = openRegularsTag();
        ((EditText) edit.findViewById(R.id.et_tag_name)).setText("午餐");
        shadowOf(edit).clickMenuItem(R.id.action_ppup_save);
        waitFor(() -> dialogShows("保存失败") && dialogShows("标签已存在"));
        // Index 0 of the store's tags is the tag edited here, so its name staying 老顾客 shows that
        // nothing was saved; the screen stays open for another try.
        assertEquals("老顾客", ShopServer.store().tags.get(0).name);
        assertFalse(edit.isFinishing());
    }

    /**
     * Started as the older tag list starts it (UIHelper.startTagEditActivity): the tag as a
     * Parcelable under "intent_data_tag"; waits until its member shows.
     */
    private static TagEditActivity openRegularsTag() {
        Tag tag = new Tag();
        // The objectId 1 matches the store tag whose name and member the first test checks.
        tag.objectId = "1";
        tag.name = "老顾客";
        tag.value = "1";
        // The context comes from loggedInMain(), so the main screen has been reached before this
        // screen starts.
        Intent intent = new Intent(loggedInMain(), TagEditActivity.class);
        intent.putExtra("intent_data_tag", tag);
        TagEditActivity edit = Robolectric.buildActivity(TagEditActivity.class, intent).setup().get();
        waitFor(() -> texts(edit).contains("陈先生"));
        return edit;
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog yet, a dismissed one, or one without the text all count as not shown, so
        // waitFor keeps polling.
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }
}
