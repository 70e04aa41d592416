/*
 * Checks how ApiError turns failures into the text screens show, and what else it does for certain
 * codes. serverSays() builds the error a 400 reply with a JSON body would give, so the mapping is
 * tested without a request. Business codes must return the server's message with no dialog and no
 * logout. Code 22 must show a dialog whose confirm logs the account out and leads to the login
 * screen. Connection and timeout errors get fixed texts of their own.
 */
package com.torterex.kewuyou.network;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.network.api.ApiError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** What the screens show for each error the server or the network gives. */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorTest {

    private static VolleyError serverSays(String errcode, String errmsg) {
        // errmsg goes into the JSON unescaped, so the messages used here hold no quotes or
        // backslashes. alert is Y in every case, so the different dialog outcomes across tests
        // come from the code alone.
        String body = "{\"errcode\":\"" + errcode + "\",\"errmsg\":\"" + errmsg + "\",\"alert\":\"Y\"}";
        return ApiError.wrap(new ServerError(new NetworkResponse(400, body.getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8"), false)));
    }

    @Test
    public void businessErrorsShowTheServersMessage() {
        MainActivity main = loggedInMain();
        // Kept to prove that none of the five codes opens a dialog: the latest dialog must still
        // be this same object afterwards.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        for (String code : new String[]{"1", "20", "21", "23", "24"}) {
            assertEquals("错误" + code, ApiError.getErrorString(main, serverSays(code, "错误" + code)));
        }
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(AccountUtils.getInstance().isLogin());
    }

    @Test
    public void unregisteredOrLimitedAccountIsLoggedOutAfterTheDialog() {
        MainActivity main = loggedInMain();
        assertEquals("账户受限", ApiError.getErrorString(main, serverSays("22", "账户受限")));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The login state is read only after settle(), so the work started by the confirm has run;
        // the login screen must then follow.
        settle();
        assertFalse(AccountUtils.getInstance().isLogin());
        waitForNext(LoginActivity.class);
    }

    @Test
    public void networkFailuresHaveTheirOwnMessages() {
        MainActivity main = loggedInMain();
        assertEquals("网络连接异常", ApiError.getErrorString(main, ApiError.wrap(new NoConnectionError())));
        assertEquals("连接超时", ApiError.getErrorString(main, ApiError.wrap(new TimeoutError())));
    }
}
