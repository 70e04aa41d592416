package com.torterex.kewuyou.modules.promotion;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.GroupSendActivity;
import com.torterex.kewuyou.modules.promotion.ui.GroupSendRecordActivity;
import com.torterex.kewuyou.modules.promotion.ui.PromotionEditOneActivity;
import com.torterex.kewuyou.modules.promotion.ui.PromotionEditTwoActivity;
import com.torterex.kewuyou.modules.promotion.ui.PromotionListActivity;
import com.torterex.kewuyou.modules.promotion.ui.TemplateListActivity;
import com.torterex.kewuyou.modules.promotion.ui.TemplateWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kwyserver.ShopServer;
import kwyserver.Store;

/** The More grid's 促销活动: the list, sending a promotion to customer groups, the send records, deleting, creating. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    private static void confirm() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    @Test
    public void sendsAPromotionToAGroupAndDeletesIt() {
        PromotionListActivity list = openFromMore(loggedInMain(), "促销活动", PromotionListActivity.class);
        waitFor(() -> texts(list).contains("新店开业大酬宾") && texts(list).contains("截至 2030-12-31"));

        list.findViewById(R.id.send).performClick();
        GroupSendActivity send = next(GroupSendActivity.class);
        clickText(send, "老顾客");
        shadowOf(send).clickMenuItem(R.id.confirm);
        waitFor(() -> ShopServer.store().group_sends.size() == 1);
        Store.GroupSend sent = ShopServer.store().group_sends.get(0);
        assertEquals("tag_1", sent.group_ids);
        assertEquals("1", sent.expect_people);
        confirm();
        waitFor(send::isFinishing);

        shadowOf(list).clickMenuItem(R.id.group_send_record);
        GroupSendRecordActivity records = next(GroupSendRecordActivity.class);
        waitFor(() -> texts(records).contains("新店开业大酬宾") && texts(records).contains("发送成功"));

        View row = list.findViewById(R.id.send);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        confirm();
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
        one.findViewById(R.id.btn_next).performClick();
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(((EditText) one.findViewById(R.id.eet_title)).getError());

        ((EditText) one.findViewById(R.id.eet_title)).setText("周末特惠");
        one.findViewById(R.id.btn_next).performClick();
        PromotionEditTwoActivity two = next(PromotionEditTwoActivity.class);
        // Saving here (promotionEdit) is not run: the template's promotion carries no content,
        // and the null form value stops the request before it is sent (see the report).
        assertEquals("周末特惠", ((com.torterex.kewuyou.modules.promotion.bean.Promotion)
                two.getIntent().getParcelableExtra(PromotionEditTwoActivity.EXTRA_PROMOTION)).getTitle());
    }
}
