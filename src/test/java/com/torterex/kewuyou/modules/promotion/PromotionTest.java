/*
 * Exercises the promotion screens and the stand-alone promotion wizard against ShopServer, reading
 * promotions, group sends and uploads back from its Store. The list tests open 促销活动 from the More
 * grid of a logged-in main screen, walk through sending, records, deleting and template creation,
 * and then assert on the stored records. The wizard test builds AddPromotionActivity through its
 * own ActivityController, so it can recreate the activity part way through. confirm, promotion and
 * choose are shared steps: accept the latest MaterialDialog, find a stored promotion by title, and
 * click an entry of a wizard page's ListView.
 */
package com.torterex.kewuyou.modules.promotion;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.Authorization.AuthorizationTest;
import com.torterex.kewuyou.modules.common.GroupSendActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.promotion.ui.GroupSendRecordActivity;
import com.torterex.kewuyou.modules.promotion.ui.PromotionDetailActivity;
import com.torterex.kewuyou.modules.promotion.ui.PromotionEditOneActivity;
import com.torterex.kewuyou.modules.promotion.ui.PromotionEditTwoActivity;
import com.torterex.kewuyou.modules.promotion.ui.PromotionListActivity;
import com.torterex.kewuyou.modules.promotion.ui.TemplateListActivity;
import com.torterex.kewuyou.modules.promotion.ui.TemplateWebViewActivity;
import com.torterex.kewuyou.modules.promotion.wizard.AddPromotionActivity;
import com.torterex.multiimageselector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kwyserver.ShopServer;
import kwyserver.Store;

import java.util.ArrayList;

/**
 * The More grid's 促销活动: the list, sending a promotion to customer groups, the send records,
 * deleting, creating from a template, changing a picture; and the promotion wizard.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private static void confirm() {
        // Waits until a MaterialDialog is both the latest dialog and showing before clicking,
        // because the dialog may open only after a server reply.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    private static Store.Promotion promotion(String title) {
        // First promotion with an equal title, or null; the title argument must not be null.
        for (Store.Promotion p : ShopServer.store().promotions) {
            if (title.equals(p.title)) {
                return p;
            }
        }
        return null;
    }

    /** Picks the choice of a wizard page's list. */
    private static void choose(Activity activity, String choice) {
        View row = find(activity.getWindow().getDecorView(), choice);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // The adapter position is computed from the row, so a scrolled list still gets the right
        // index; it is passed as both position and id.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        settle();
    }

    @Test
    public void sendsAPromotionToAGroupAndDeletesIt() {
        PromotionListActivity list = openFromMore(loggedInMain(), "促销活动", PromotionListActivity.class);
        // Both the title and its end-date line are awaited, so the whole row has been bound.
        waitFor(() -> texts(list).contains("新店开业大酬宾") && texts(list).contains("截至 2030-12-31"));

        list.findViewById(R.id.send).performClick();
        GroupSendActivity send = next(GroupSendActivity.class);
        // Selecting 老顾客 is expected to send group_ids "tag_1" with one expected recipient.
        clickText(send, "老顾客");
        shadowOf(send).clickMenuItem(R.id.confirm);
        // The send record is stored before the follow-up dialog is accepted; confirm then lets
        // GroupSendActivity finish.
        waitFor(() -> ShopServer.store().group_sends.size() == 1);
        Store.GroupSend sent = ShopServer.store().group_sends.get(0);
        assertEquals("tag_1", sent.group_ids);
        assertEquals("1", sent.expect_people);
        confirm();
        waitFor(send::isFinishing);

        shadowOf(list).clickMenuItem(R.id.group_send_record);
        GroupSendRecordActivity records = next(GroupSendRecordActivity.class);
        waitFor(() -> texts(records).contains("新店开业大酬宾") && texts(records).contains("发送成功"));

        // The list's send button lies inside the promotion row; climbing to the RecyclerView's
        // child gives the row that handles the long press.
        View row = list.findViewById(R.id.send);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        confirm();
        // The test data holds this one promotion, so deleting it leaves the store list empty.
        waitFor(() -> ShopServer.store().promotions.isEmpty());
        waitFor(() -> !texts(list).contains("新店开业大酬宾"));
    }

    @Test
    public void startsAPromotionFromATemplate() {
        PromotionListActivity list = openFromMore(loggedInMain(), "促销活动", PromotionListActivity.class);
        waitFor(() -> texts(list).contains("新店开业大酬宾"));
        shadowOf(list).clickMenuItem(R.id.add_promotion);
        TemplateListActivity templates = next(TemplateListActivity.class);
        waitFor(() -> texts(templates).contains("节日促销"));
        templates.findViewById(R.id.use_template).performClick();
        TemplateWebViewActivity page = next(TemplateWebViewActivity.class);
        shadowOf(page).clickMenuItem(R.id.next);
        PromotionEditOneActivity one = next(PromotionEditOneActivity.class);

        // the title may not stay empty
        ((EditText) one.findViewById(R.id.eet_title)).setText(" ");
        ((EditText) one.findViewById(R.id.eet_sub_title)).setText("全场9折");
        // A title of a single space counts as empty: no screen is started and the field shows an
        // error.
        one.findViewById(R.id.btn_next).performClick();
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(((EditText) one.findViewById(R.id.eet_title)).getError());

        ((EditText) one.findViewById(R.id.eet_title)).setText("周末特惠");
        one.findViewById(R.id.btn_next).performClick();
        PromotionEditTwoActivity two = next(PromotionEditTwoActivity.class);

        // a prize for sharing: goods
        ((CompoundButton) two.findViewById(R.id.switchButton)).setChecked(true);
        // The share condition and the goods prize are chosen by tapping their layouts; together
        // they give prize_type "1" and prize_content_type "2" below.
        two.findViewById(R.id.check_layout_share).performClick();
        two.findViewById(R.id.check_layout_prizes).performClick();
        ((EditText) two.findViewById(R.id.et_prizes)).setText("精美礼品一份");
        two.findViewById(R.id.btn_save).performClick();
        // content, pic_url and template_id are not typed in; they come from template 1 chosen on
        // the template list.
        PromotionListActivity shown = waitForNext(PromotionListActivity.class);
        Store.Promotion made = promotion("周末特惠");
        assertEquals("全场9折", made.subtitle);
        assertEquals("1", made.template_id);
        assertEquals("开业期间到店消费即送精美礼品一份", made.content);
        assertEquals("http://upload.example/pic/template1.png", made.pic_url);
        assertEquals("on", made.prize_onoff);
        assertEquals("1", made.prize_type);
        assertEquals("2", made.prize_content_type);
        assertEquals("精美礼品一份", made.prize_title);
        waitFor(() -> texts(shown).contains("周末特惠"));
    }

    @Test
    public void changesThePictureOfAPromotion() throws Exception {
        PromotionListActivity list = openFromMore(loggedInMain(), "促销活动", PromotionListActivity.class);
        clickText(list, "新店开业大酬宾");
        PromotionDetailActivity detail = next(PromotionDetailActivity.class);
        // Both the send count label and the subtitle are awaited, so the detail has loaded before
        // the icon is tapped.
        waitFor(() -> texts(detail).contains("群发次数") && texts(detail).contains("全场8折"));
        java.io.File picture = AuthorizationTest.picture();

        detail.findViewById(R.id.icon).performClick();
        settle();
        // The text of the 编辑图片 entry is found in the option dialog, then its clickable ancestor is
        // tapped, as clickInDialog does in the product tests.
        View choice = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑图片");
        while (!choice.isClickable()) {
            choice = (View) choice.getParent();
        }
        choice.performClick();
        settle();
        Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The selector's result is delivered straight to the detail screen; the test expects the
        // picture to be uploaded and the promotion's pic_url to point at the upload.
        shadowOf(detail).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        waitFor(() -> promotion("新店开业大酬宾").pic_url.contains("/upload/"));
    }

    /** The promotion wizard, which nothing in the app opens: started by its intent. */
    @Test
    public void makesAPromotionThroughTheWizard() {
        MainActivity main = loggedInMain();
        // The controller is kept so that recreate can be called on it later; setup runs the
        // activity through to resumed.
        ActivityController<AddPromotionActivity> controller = Robolectric.buildActivity(AddPromotionActivity.class,
                new Intent(main, AddPromotionActivity.class)).setup();
        AddPromotionActivity wizard = controller.get();
        settle();
        Button next = (Button) wizard.findViewById(R.id.btn_next);
        // The first page keeps the button disabled until the title is filled in.
        assertFalse(next.isEnabled());
        ((EditText) wizard.findViewById(R.id.eet_title)).setText("周年庆");
        ((EditText) wizard.findViewById(R.id.eet_sub_title)).setText("到店有礼");
        next.performClick();
        settle();
        choose(wizard, "是");
        next.performClick();
        settle();
        // The screen turns midway: the entries and the branch picked so far stay.
        wizard = controller.recreate().get();
        settle();
        next = (Button) wizard.findViewById(R.id.btn_next);
        choose(wizard, "分享即可奖励");
        next.performClick();
        settle();
        choose(wizard, "实物奖品");
        next.performClick();
        settle();
        ((EditText) wizard.findViewById(R.id.et_prizes)).setText("精美礼品一份");
        // On the last page the same button is relabelled 保存 and saves instead of advancing.
        assertEquals("保存", next.getText().toString());
        next.performClick();
        PromotionListActivity shown = waitForNext(PromotionListActivity.class);
        Store.Promotion made = promotion("周年庆");
        assertEquals("到店有礼", made.subtitle);
        assertEquals("on", made.prize_onoff);
        assertEquals("1", made.prize_type);
        assertEquals("2", made.prize_content_type);
        assertEquals("精美礼品一份", made.prize_title);
        waitFor(() -> texts(shown).contains("周年庆"));
    }
}
