/*
 * Covers the settings flows of a logged-in shop account: password change, feedback, update check,
 * notification switches, test push and logout. Most tests enter through openSettings, which first
 * hands the app a push client id through the push service so that the account carries one. The
 * last test skips that step to exercise the null client-id paths. Results are checked in the shop
 * server's store and in the latest dialog or toast. Dialog text is matched by walking the dialog's
 * view tree.
 */
package com.torterex.kewuyou.modules.settings;

import static com.torterex.kewuyou.AppTestSupport.PASSWORD;
import static com.torterex.kewuyou.AppTestSupport.PHONE;
import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.activity.ChangePwdActivity;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.settings.ui.FeedBackActivity;
import com.torterex.kewuyou.modules.settings.ui.NewMessageNotifyActivity;
import com.torterex.kewuyou.modules.settings.ui.SettingActivity;
import com.torterex.kewuyou.modules.settings.ui.TestPushActivity;
import com.torterex.kewuyou.modules.settings.info.Settings;
import com.torterex.kewuyou.push.service.MyGTIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kwyserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void changesThePassword() {
        ChangePwdActivity change = openChangePwd();
        ((EditText) change.findViewById(R.id.et_original_pwd)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("abc12345");
        change.findViewById(R.id.btn_save).performClick();
        // The new password reaches the server's account record before the success dialog is
        // checked.
        waitFor(() -> "abc12345".equals(ShopServer.store().account(PHONE).password));
        waitFor(() -> dialogShows("修改成功"));
    }

    @Test
    public void refusesAWrongOldPassword() {
        ChangePwdActivity change = openChangePwd();
        ((EditText) change.findViewById(R.id.et_original_pwd)).setText("000000");
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("abc12345");
        change.findViewById(R.id.btn_save).performClick();
        waitFor(() -> dialogShows("原密码错误"));
        // A refused change must leave the stored password untouched.
        assertEquals(PASSWORD, ShopServer.store().account(PHONE).password);
    }

    @Test
    public void sendsFeedback() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = next(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望能导出报表");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Waiting for a count of exactly 1 relies on the store holding no suggestions before this
        // test.
        waitFor(() -> ShopServer.store().suggestions.size() == 1);
        assertEquals("希望能导出报表", ShopServer.store().suggestions.get(0).content);
        // The feedback is stored under the logged-in account's phone number.
        assertEquals(PHONE, ShopServer.store().suggestions.get(0).tel);
        waitFor(feedback::isFinishing);
    }

    @Test
    public void checksForAnUpdate() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_check_version).performClick();
        waitFor(() -> dialogShows("已经是最新版本了"));

        // Raising the server's last version code to "99" while the screen stays open makes the
        // second check find a newer version; its name "2.0" is shown as "V2.0".
        ShopServer.store().app_versions.get(0).last_version_code = "99";
        ShopServer.store().app_versions.get(0).last_version_name = "2.0";
        settings.findViewById(R.id.rl_check_version).performClick();
        waitFor(() -> dialogShows("发现新版本 V2.0"));
    }

    @Test
    public void switchesMessageSoundAndVibration() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_new_message_notify).performClick();
        NewMessageNotifyActivity notify = next(NewMessageNotifyActivity.class);
        // The stored values are read before toggling, so the test passes whatever the starting
        // preferences are; each toggle must flip its own preference.
        boolean voice = Settings.IS_VOICE.getValue(notify);
        boolean vibrate = Settings.IS_VIBRATE.getValue(notify);
        ((CompoundButton) notify.findViewById(R.id.voiceSwitch)).toggle();
        ((CompoundButton) notify.findViewById(R.id.vibrateSwitch)).toggle();
        assertNotEquals(voice, Settings.IS_VOICE.getValue(notify));
        assertNotEquals(vibrate, Settings.IS_VIBRATE.getValue(notify));
    }

    @Test
    public void sendsATestPush() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_testpush).performClick();
        TestPushActivity push = next(TestPushActivity.class);
        push.findViewById(R.id.pushBtn).performClick();
        // The state text changes on the click itself, before any server reply.
        assertEquals("推送中...", ((TextView) push.findViewById(R.id.pushState)).getText().toString());
        String cid = AccountUtils.getInstance().getAccount().getCid();
        // This is the client id that openSettings passed to the push service, so the account
        // picked it up.
        assertEquals("gt-cid-0001", cid);
        // The push counts as sent once the server records one whose client id matches.
        waitFor(() -> ShopServer.store().pushes.stream().anyMatch(p -> cid.equals(p.clientid)));
    }

    @Test
    public void logsOut() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.btn_exit).performClick();
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitForNext(LoginActivity.class);
        assertFalse(AccountUtils.getInstance().isLogin());
        // Logging out clears the account's client id on the server as well as the local login.
        assertEquals(null, ShopServer.store().account(PHONE).cid);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logsOutAndTestsPushBeforeThePushServiceGaveAClientId() {
        // no onReceiveClientId yet: the account's client id is null
        SettingActivity settings = openFromMore(loggedInMain(), "设置", SettingActivity.class);
        settings.findViewById(R.id.rl_testpush).performClick();
        TestPushActivity push = next(TestPushActivity.class);
        push.findViewById(R.id.pushBtn).performClick();
        // String.valueOf keeps the comparison working when no toast has been shown yet.
        waitFor(() -> "推送ID为空，请稍后再试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The test-push screen is closed so that logout runs from the settings screen.
        push.finish();

        settings.findViewById(R.id.btn_exit).performClick();
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitForNext(LoginActivity.class);
        assertFalse(AccountUtils.getInstance().isLogin());
    }

    private static SettingActivity openSettings() {
        com.torterex.kewuyou.modules.main.ui.MainActivity main = loggedInMain();
        // The push service hands the app its client id, as it does after every start.
        org.robolectric.Robolectric.buildService(MyGTIntentService.class).create().get()
                .onReceiveClientId(main, "gt-cid-0001");
        // settle lets the app finish handling the client id before settings opens.
        settle();
        return openFromMore(main, "设置", SettingActivity.class);
    }

    private static ChangePwdActivity openChangePwd() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_edit_pwd).performClick();
        return next(ChangePwdActivity.class);
    }

    /** Whether the latest dialog shows this text. */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Unlike the helper in the other tests, this one needs an exact full-text match somewhere
        // in the dialog's views.
        return dialog != null && dialog.isShowing() && holds(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first and stops at the first match; any TextView subclass, such as a button,
     * counts, and other leaf views never match.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
